/*
 * An event message object that carries an integer tag, an optional position and up to two untyped
 * payload objects. Each overloaded constructor fills a different subset of these fields. Fields a
 * constructor leaves out keep Java defaults: position 0 and null objects. A receiver therefore
 * cannot tell "position 0" from "no position given".
 */
package com.galtarix.siue.entity.event;

public class EventBusBean {

    private int tag;
    private int position;
    private Object object1;
    private Object object2;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }

    public int getPosition() {
        return position;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Position is the only field with a setter; tag and both payloads are fixed once the
     * constructor returns.
     */
    public void setPosition(int position) {
        this.position=position;
    }

    public EventBusBean(int tag, int position, Object object1) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
    }
    public EventBusBean(int tag, int position, Object object1, Object object2) {
        this.tag = tag;
        this.position = position;
        this.object1 = object1;
        this.object2 = object2;
    }

    public EventBusBean(int tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public EventBusBean(int tag, Object object1) {
        this.tag = tag;
        this.object1 = object1;
    }
    public EventBusBean(int tag, Object object1, Object object2) {
        this.tag = tag;
        this.object1 = object1;
        this.object2 = object2;
    }
}
