package app.recycler.adapter.base.core.module

// Scrambled names of BRVAH's load-more module (GAPS.md 0b): aliases of the real classes.
typealias BaseMultiTypeAdapter = com.chad.library.adapter.base.module.LoadMoreModule
typealias AdapterModule = com.chad.library.adapter.base.module.BaseLoadMoreModule
