package app.widget.recycler.adapter.base.provider

import app.widget.recycler.adapter.base.model.item.ProviderItem
import app.widget.recycler.adapter.base.provider.ProviderAdapter

import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class AdapterAwareProvider : BaseItemProvider<ProviderItem>() {
  /**
   * Null when the provider is not attached to an adapter or the adapter is not a ProviderAdapter.
   */
  val multiAdapter: ProviderAdapter?
    get() = super.getAdapter() as? ProviderAdapter
}
