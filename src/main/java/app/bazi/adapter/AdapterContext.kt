package app.bazi.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter

/** The adapters' `appContext` is BRVAH's own `context` (the RecyclerView's). */
val BaseQuickAdapter<*, *>.appContext: Context get() = context
