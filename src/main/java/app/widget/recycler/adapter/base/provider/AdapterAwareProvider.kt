package app.widget.recycler.adapter.base.provider

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class AdapterAwareProvider : BaseItemProvider<BaseNode>() {
  /**
   * Null when the provider is not attached to an adapter or the adapter is not a BaseNodeAdapter.
   */
  val multiAdapter: BaseNodeAdapter?
    get() = super.getAdapter() as? BaseNodeAdapter
}
