/*
 * A feedback form screen: the user picks one of four feedback types, writes a description, and may
 * attach up to three images before submitting. The image list is the picked images plus a trailing
 * add placeholder, which is present only while there are fewer than three images. On submit, each
 * image is uploaded through OssUploader, and the result of each is appended to mOssFileUrl.
 * uploadedCount and imgNum are shared between the submit handler and the upload callbacks, and the
 * form is posted once the last callback arrives. Users who are not logged in are sent to the login
 * screen instead.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Checkable
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.FeedbackImgAdapter
import app.bazi.adapter.FeedbackTypeAdapter
import app.main.DensityUtils
import app.account.user.session.UserManager
import app.oss.client.upload.callback.OssUploader
import app.oss.client.upload.callback.UploadCallback
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.entity.ComposingStickReportResp
import com.galtarix.siue.entity.FeedbackImgModel
import com.galtarix.siue.entity.FeedbackTypeModel
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import app.rx.RxLifecycle
import kotlinx.android.synthetic.main.activity_feedback_center.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class FeedbackCenterActivity : BaseActivity() {
    /**
     * Incremented by both success and failure callbacks and reset on every submit, so it counts
     * finished uploads, not successful ones.
     */
    private var uploadedCount = 0//已经上传的图片
    /**
     * -1 means no type has been chosen, and submission is refused while it stays negative.
     */
    private var feedbackType = -1
    private var listImage: ArrayList<FeedbackImgModel> = arrayListOf()
    private lateinit var mAdapterImg: FeedbackImgAdapter
    /**
     * Each entry ends with ";", so "u1;u2;" splits into three elements, the last one empty. It is
     * cleared when an image is removed or the picker is opened, so a later submit uploads again.
     */
    private var mOssFileUrl = "" //图片地址，以;分隔

    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_center
    }

    override fun init() {
        topBar.setTitle("反馈中心")

        val backImage = topBar.addLeftBackImageButton()
        // 400ms 内防止重复点击
        backImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Clicks within 400 ms of the stored time are ignored, but Checkable views skip the
            // check.
            if (currentTimeMillis - it.getLastClickTime() > 400 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                finish()
            }
        }

        tvTips.text = "您的每一次反馈都将帮我们改进，感谢您的每一次反馈！"


        //选择相片
        pickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // The add placeholder is removed first so the picked images land after the
                // existing ones; refreshImageList appends it again if there is room.
                if (listImage.size > 0) {
                    val isAdd = listImage[listImage.size - 1]
                    if (isAdd.isAdd) {
                        listImage.remove(isAdd)
                    }
                }

                result.getData().forEach {
                    listImage.add(FeedbackImgModel(it, false))
                }

                refreshImageList()
            }
        }


        val user = UserManager.getInstance().getUser()
        // When loginType is "1" the username is shown; otherwise the nickname is shown.
        val nickName = if ("1" == user.loginType) user.username else user.nickName
        etNickName.setText(nickName)

        initImageList()
        initFeedbackTypes()
        initSubmit()
    }

    /**
     * 反馈类型
     */
    private fun initFeedbackTypes() {
        val feedbackTypeAdapter = FeedbackTypeAdapter()
        rvFeedbackType.layoutManager = GridLayoutManager(this, 2)
        rvFeedbackType.addItemDecoration(GridSpaceItemDecoration(2, 12, 30))
        rvFeedbackType.adapter = feedbackTypeAdapter
        feedbackTypeAdapter.setNewData(
            arrayListOf(
                FeedbackTypeModel(0, "数据错误"),
                FeedbackTypeModel(1, "显示错误"),
                FeedbackTypeModel(2, "提个要求"),
                FeedbackTypeModel(3, "其他问题")
            )
        )
        // feedbackType changes only when selectPosition returns true; otherwise it keeps its
        // earlier value.
        feedbackTypeAdapter.setOnItemClickListener { _, _, position ->
            if (feedbackTypeAdapter.selectPosition(position)) {
                feedbackType = feedbackTypeAdapter.getItem(position).type
            }
        }
    }

    /**
     * 提交反馈
     */
    private fun initSubmit() {
        // 400ms 内防止重复点击
        tvCommit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 400 || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                DensityUtils.hideKeyboard(this)

                if (feedbackType < 0) {
                    showErrorTip(topBar, "请选择反馈类型")
                    return@setOnClickListener
                }

                val feedbackContent = etFeedBackContent.text.toString()
                if (TextUtils.isEmpty(feedbackContent)) {
                    showErrorTip(topBar, "请输入反馈具体描述")
                    return@setOnClickListener
                }

                showLoadingDialog("正在提交")

                // Uploads run only while at most one URL is stored: "" splits into 1 element and
                // "u1;" into 2, but "u1;u2;" gives 3, so the stored string is posted as is. An
                // empty placeholder-only list, or listImage.size == 1, goes straight to
                // submitFeedback.
                val fileUrls = mOssFileUrl.split(";")
                // imgNum must be set before any upload starts, because each callback compares
                // uploadedCount against it to decide when to submit.
                imgNum = 0
                uploadedCount = 0
                listImage.forEach {
                    if (!it.isAdd) {
                        imgNum++
                    }
                }
                if (listImage.size > 1 && fileUrls.size < 3) {
                    listImage.forEach {
                        if (!it.isAdd) {
                            // The order of URLs in mOssFileUrl follows the order the callbacks
                            // arrive in, not the order of listImage.
                            val fileName = it.mediaModel
                            uploadMedia(fileName)
                        }
                    }
                } else {
                    submitFeedback()
                }

            }
        }
    }

    private fun initImageList() {
        mAdapterImg = FeedbackImgAdapter()
        rvFeedBackImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFeedBackImage.adapter = mAdapterImg
        mAdapterImg.addChildClickViewIds(
            R.id.iv_img,
            R.id.iv_close
        )
        mAdapterImg.setOnItemChildClickListener { _, view, position ->
            when(view.id) {
                R.id.iv_close -> {
                    // Dropping the stored URLs forces the remaining images to be uploaded again on
                    // the next submit.
                    mOssFileUrl = ""
                    listImage.removeAt(position)
                    refreshImageList()
                }
                R.id.iv_img -> {
                    val item = mAdapterImg.getItem(position) as FeedbackImgModel
                    if (item.isAdd) {
                        mOssFileUrl = ""
                        pickerMedia.launch(
                            MediaPickerParameter()
                                .sureTextColorRes(R.color.color_365fd0)
                                .image()
                                .min(1)
                                .max(3 - (listImage.size - 1))
                        )
                    }
                }
            }
        }

        // The adapter receives this same list instance, so later changes to listImage are shown
        // after setNewData.
        listImage = arrayListOf(addItem())
        mAdapterImg.setNewData(listImage)
    }

    private fun addItem(): FeedbackImgModel {
        return FeedbackImgModel(MediaModel(), true)
    }

    // 刷新
    private fun refreshImageList() {
        if (listImage.size > 0) {
            val lastImg = listImage[listImage.size - 1]
            // With three images no placeholder is added, which caps the list at three entries. A
            // placeholder already at the end is not duplicated.
            if (listImage.size < 3 && !lastImg.isAdd) {
                listImage.add(addItem())
            }
        }
        mAdapterImg.setNewData(listImage)
    }

    private fun uploadMedia(media: MediaModel) {
        // The object key is the user id and the media name joined by "/".
        val url = "${UserManager.getInstance().getUserId()}/${media.name}"
        OssUploader.getInstance().upload(url, media.path, object : UploadCallback {
            override fun onSuccess(url: String) {
                uploadedCount++
                mOssFileUrl += "$url;"
                // Whichever callback arrives last, success or failure, triggers exactly one
                // submission when the count reaches imgNum.
                if (uploadedCount == imgNum) {
                    submitFeedback()
                }
            }

            override fun onFailure(event: String?) {
                uploadedCount++
                mOssFileUrl += "${media.path};"
                if (uploadedCount == imgNum) {
                    submitFeedback()
                }
            }

        })

    }

    private var imgNum = 0

    private fun submitFeedback() {
        Log.d("testXX", "-------------mOssFileUrl: $mOssFileUrl")
        // imgSrc carries the semicolon-joined string as built, and it is empty when no images were
        // attached.
        RxHttp.postForm("api/baZi/saveUserContact")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("username", etNickName.text.toString())
            .add("channel", getString(R.string.string_source))
            .add("contactType", feedbackType)
            .add("contactData", etFeedBackContent.text.toString())
            .add("imgSrc", mOssFileUrl)
            .asClass(ComposingStickReportResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({
                dismissLoadingDialog()
                // Only code 200 closes the screen. Other codes show "(01)" with the server
                // message, and transport or parse errors show "(02)". In both of those cases
                // mOssFileUrl is kept for the next attempt.
                if (it.code == 200 ) {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, "提交失败(01):${it.msg}", Toast.LENGTH_SHORT).show()
                }
            }, {
                dismissLoadingDialog()
                Toast.makeText(this, "提交失败(02):${it.message}", Toast.LENGTH_SHORT).show()
            })
    }

    companion object {
        /**
         * Opens the feedback screen only for a logged-in user; otherwise it opens
         * LoginIndexActivity with false.
         */
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity<FeedbackCenterActivity>()
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
