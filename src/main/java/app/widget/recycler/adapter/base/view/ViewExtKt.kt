/*
 * Inflates a layout with this group's layout params without attaching it to the group.
 */
package app.widget.recycler.adapter.base.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate2(layoutResId: Int):View =LayoutInflater.from(context).inflate(layoutResId,this,false)
