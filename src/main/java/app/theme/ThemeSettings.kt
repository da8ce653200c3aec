/*
 * Holds one process-wide set of mutable display values (sizes, colors, text settings, flags,
 * strings and drawables) in a Kotlin object with no methods of its own. Every reader and writer
 * shares this single instance, so a value assigned in one place is what all later reads see until
 * it is assigned again.
 */
package app.theme

import android.graphics.drawable.Drawable

object ThemeSettings {
    var iconSize: Int = 0
    var gridColumns: Int = 0
    var columnCount: Int = 0
    var lineCount: Int = 0
    var textSize: Int = 0
    var textColor: Int = 0
    /**
     * Starts at 255 instead of 0, unlike every other Int property here.
     */
    var textAlpha: Int = 255
    var rowSpacing: Int = 0
    var padding: Int = 0
    var strokeWidth: Int = 0
    var compactMode: Boolean = false
    var title: String? = null
    /**
     * Each Drawable and String property starts as null, so any reader must handle null until
     * something assigns a value.
     */
    var icon: Drawable? = null
    var badgeIcon: Drawable? = null
    var cornerRadius: Int = 0
    var elevation: Int = 0
    var backgroundIcon: Drawable? = null
    /**
     * Starts as true, while every other Boolean here starts as false; hidden at the later property
     * is a separate value and is not kept in step with this one.
     */
    var visible: Boolean = true
    var colorIndex: Int = 0
    var label: String? = null
    var groupId: Int = 0
    var itemLimit: Int = 0
    var sizeLimit: Int = 0
    var depth: Int = 0
    var leftIcon: Drawable? = null
    var rank: Int = 0
    var angle: Float = 0f
    var alphaLevel: Float = 0f
    var trailingIcon: Drawable? = null
    var extent: Int = 0
    var baseline: Int = 0
    var weight: Float = 0f
    var checked: Boolean = false
    var headerIcon: Drawable? = null
    var offsetY: Int = 0
    var topOffset: Int = 0
    var startDrawable: Drawable? = null
    var marginStart: Int = 0
    var enabled: Boolean = false
    var flags: Int = 0
    var bucket: Int = 0
    var smoothing: Float = 0f
    var subtitle: String? = null
    var shadowSize: Int = 0
    var anchor: Int = 0
    var pressed: Boolean = false
    var loading: Boolean = false
    var dirty: Boolean = false
    var variant: Int = 0
    var dividerWidth: Int = 0
    var textScale: Float = 0f
    var focused: Boolean = false
    var tint: Int = 0
    var minHeight: Int = 0
    var maxWidth: Int = 0
    var offsetX: Int = 0
    var hidden: Boolean = false
    var ratio: Float = 0f
    var zoomLevel: Int = 0
    var opacity: Float = 0f
    var lengthUnit: Int = 0
    var density: Float = 0f
    var selected: Boolean = false
    var hueShift: Int = 0
    var priority: Int = 0
    var expanded: Boolean = false
    var pageCount: Int = 0
    var ready: Boolean = false
    var gravityFlag: Int = 0
    var sortOrder: Int = 0
    var endIcon: Drawable? = null
    var overlayIcon: Drawable? = null
    var scaleX: Float = 0f
    var spacing: Float = 0f
}
