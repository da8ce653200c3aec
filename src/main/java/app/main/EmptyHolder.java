/*
 * Carries no data; posting one lets the pending screen run onAdFinished.
 */
package app.main;

/**
 * 空bean，作为事件发送
 */
public class EmptyHolder {
    public EmptyHolder() {
    }
}
