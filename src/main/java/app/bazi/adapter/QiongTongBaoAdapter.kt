/*
 * Binds QiongTongBaoJianModel rows. The name cell is hidden when the name is null or empty, and
 * the sentence is always shown. The translation and a bottom view appear only while showTranslate
 * is on.
 */
package app.bazi.adapter

import android.text.TextUtils
import com.galtarix.siue.R
import com.galtarix.siue.entity.QiongTongBaoJianModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QiongTongBaoAdapter : SelectableAdapter<QiongTongBaoJianModel, BaseViewHolder>(R.layout.item_qiongtong_list_layout) {

    @JvmField
    var showTranslate:Boolean = false

    override fun convert(helper: BaseViewHolder, item: QiongTongBaoJianModel) {
        helper.setText(R.id.tv_count_qiongtong,item.name)
        helper.setGone(R.id.tv_count_qiongtong, TextUtils.isEmpty(item.name))
        helper.setText(R.id.tv_content_qiongtong,item.sentence)
        if (showTranslate){
            helper.setGone(R.id.bottom_qiongtong_1,false)
            helper.setGone(R.id.tv_desc_qiongtong,false)
            helper.setText(R.id.tv_desc_qiongtong,item.translate)
        }else{
            helper.setGone(R.id.bottom_qiongtong_1,true)
            helper.setGone(R.id.tv_desc_qiongtong,true)
        }
    }

    /**
     * Rebinds every row so the toggle takes effect at once; writing the field directly skips this
     * refresh.
     */
    fun setShowTranslate(isShow:Boolean){
        this.showTranslate = isShow
        notifyDataSetChanged()
    }

}
