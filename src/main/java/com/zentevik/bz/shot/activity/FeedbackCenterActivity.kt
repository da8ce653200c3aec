/*
 * Collects a feedback report (a chosen type, a description, a prefilled name and up to three
 * images) and posts it to the server. The start method sends logged-out users to the login screen
 * instead of this one. Picked images live in imageList, whose last entry is an add placeholder
 * while fewer than three images are present, and the picker, removal and refresh code all keep
 * that rule. On submit, each image is uploaded through OssUploader. Every callback appends to
 * imageUrls and counts itself, and the callback that reaches totalCount calls postFeedback; with
 * no images, postFeedback runs at once.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Checkable
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.ImageAdapter
import com.zentevik.bz.shot.adapter.TypeAdapter
import com.zentevik.bz.shot.base.DimenUtils
import com.zentevik.bz.shot.common.BaseActivity
import com.zentevik.bz.shot.entity.ComposingStickReportResp
import com.zentevik.bz.shot.entity.FeedbackImgModel
import com.zentevik.bz.shot.entity.FeedbackTypeModel
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.click.ClickUtils
import com.zentevik.bz.shot.util.oss.OssUploadCallback
import com.zentevik.bz.shot.util.oss.OssUploader
import kotlinx.android.synthetic.main.activity_feedback_center.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class FeedbackCenterActivity : BaseActivity() {
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    private lateinit var imageAdapter: ImageAdapter
    /**
     * Images in display order. While fewer than three real images are present, the last entry is
     * the placeholder with isAdd true.
     */
    private var imageList = ArrayList<FeedbackImgModel>()
    /**
     * Semicolon-terminated list built by the upload callbacks, e.g. "u1;u2;". It is cleared
     * whenever the picker opens or an image is removed, so entries from an older image set are not
     * sent.
     */
    private var imageUrls:String = ""
    /**
     * uploadedCount and totalCount are reset at each submit, so a second submit in the same screen
     * starts from zero.
     */
    private var uploadedCount = 0
    /**
     * totalCount is the number of non-placeholder images, and postFeedback fires when
     * uploadedCount reaches it.
     */
    private var totalCount = 0
    /**
     * Feedback type chosen in the type grid; -1 means none is chosen, and submit refuses to
     * proceed.
     */
    private var contactType:Int = -1
    companion object {

        /**
         * Opens this screen only for a logged-in user; otherwise it routes to the login screen,
         * passing false.
         */
        fun start(context: Context) {
            if(UserManager.instance.isLogin) {
                context.startActivity<FeedbackCenterActivity>()
            }else{
                LoginIndexActivity.start(context, false)
            }
        }
    }

    override fun init() {
        topBar.u("反馈中心")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // 防止400毫秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only if more than 400 ms have passed since the last recorded tap on
            // this view, so a quick double tap cannot run finish twice; Checkable views skip the
            // check.
            if (currentTimeMillis - ClickUtils.getLastClickTime(backButton) > 400L || backButton is Checkable) {
                ClickUtils.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }


        tvTips.text = "您的每一次反馈都将帮我们改进，感谢您的每一次反馈！"

        // Registered during init because AndroidX requires result launchers to be registered
        // before the activity is started.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) {
            // Only a confirmed pick changes the list. The trailing placeholder is dropped first so
            // new images land after the real ones, then refreshImageList adds a placeholder back
            // if there is room.
            if (it.isPicker) {
                //选中数据
                if(imageList.size > 0){
                    val imgModel = imageList[imageList.size-1]
                    if(imgModel.isAdd == true){
                        imageList.remove(imgModel)
                    }
                }
                for(media in it.data){
                    imageList.add(FeedbackImgModel(media,false))
                }
                refreshImageList()
            }
        }
        val loginUser = UserManager.instance.user
        // Login type "1" prefills the name field with username; any other type uses nickName.
        if("1" == loginUser.loginType){
            etNickName.setText(loginUser.username)
        }else{
            etNickName.setText(loginUser.nickName)
        }
        initImageList()

        initTypeList()

        initSubmitButton()
    }

    private fun createAddItem(): FeedbackImgModel{
        return FeedbackImgModel(MediaModel(), true)
    }

    private fun initImageList(){


        imageAdapter = ImageAdapter()
        rvFeedBackImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFeedBackImage.adapter = imageAdapter

        imageAdapter.addChildClickViewIds(R.id.ivFeedbackImg, R.id.ivClose)
        imageAdapter.setOnItemChildClickListener({ adapter, view, position ->
            when (view.id) {
                R.id.ivFeedbackImg -> {
                    val feedbackImgModel = imageAdapter.getItem(position)
                    // Only the placeholder opens the picker. The max is 3 minus the number of real
                    // images: with [img, add] it is 3-(2-1)=2, and with [add] it is 3.
                    if(feedbackImgModel.isAdd){
                        imageUrls = ""
                        pickerLauncher.launch(
                            MediaPickerParameter() //设置确认按钮色值
                                .sureTextColorRes(R.color.white)
                                .image().min(1).max(3-(imageList.size-1))
                        )
                    }
                }
                R.id.ivClose -> {
                    imageUrls = ""
                    // Removing one of three images leaves two real images and no placeholder, so
                    // refreshImageList appends the placeholder again.
                    imageList.removeAt(position)
                    refreshImageList()
                }
            }
        })
        // Starts with just the placeholder, so the first tap opens the picker.
        imageList = arrayListOf(createAddItem())
        imageAdapter.e0(imageList)

    }

    private fun initSubmitButton(){
        val commitView = tvCommit
        commitView.setOnClickListener {
            // 防止400毫秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickUtils.getLastClickTime(commitView) > 400L || commitView is Checkable) {
                ClickUtils.setLastClickTime(commitView, currentTimeMillis)
                DimenUtils.hideKeyboard(mActivity)
                // Validation runs in order: type first, then description. Loading is shown only
                // after both pass.
                if(contactType<0){
                    showTip(topBar,"请选择反馈类型")
                    return@setOnClickListener
                }
                val content = etFeedBackContent.text.toString()
                if(TextUtils.isEmpty(content)){
                    showTip(topBar,"请输入反馈具体描述")
                    return@setOnClickListener
                }
                showLoading("正在提交")
                // Counts entries left by an earlier submit on this screen: "" splits into 1 part,
                // "u1;" into 2 and "u1;u2;" into 3.
                val imgSplits = imageUrls.split(";")
                uploadedCount = 0
                totalCount = 0
                for(item in imageList){
                    if(!item.isAdd){
                        totalCount += 1
                    }
                }
                // Uploads run only when real images exist and fewer than two entries are already
                // stored. Otherwise the existing imageUrls, which may be empty, is posted
                // directly. New uploads append after any leftover entry.
                if(imageList.size>1 && imgSplits.size<3){
                    for (item in imageList){
                        if(!item.isAdd){
                            uploadMedia(item.mediaModel)
                        }
                    }
                }else{
                    postFeedback()
                }
            }
        }
    }

    private fun initTypeList(){

        val typeAdapter = TypeAdapter()
        rvFeedbackType.layoutManager = GridLayoutManager(this, 2)
        rvFeedbackType.addItemDecoration(GridSpaceItemDecoration(2, 12, 30))
        rvFeedbackType.adapter = typeAdapter

        typeAdapter.e0(
            arrayListOf(
                FeedbackTypeModel(0, "数据错误"),
                FeedbackTypeModel(1, "显示错误"),
                FeedbackTypeModel(2, "提个要求"),
                FeedbackTypeModel(3, "其他问题")
            )
        )
        // contactType changes only when selectItem returns true for the tapped position.
        typeAdapter.setOnItemClickListener({adapter, view, position ->
            if (typeAdapter.selectItem(position)) {
                val dItem = typeAdapter.getItem(position)
                contactType = dItem.type
            }
        })

    }

    private fun refreshImageList(){

        // Appends a placeholder when the last entry is a real image and there are fewer than three
        // entries, so three real images leave no add slot.
        if(imageList.size>0){
            val imgModel = imageList[imageList.size-1]
            if(imageList.size<3 && !imgModel.isAdd){
                imageList.add(createAddItem())
            }
        }
        imageAdapter.e0(imageList)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback_center
    }

    private fun postFeedback(){

        Log.d("testXX" ,"-------------mOssFileUrl: $imageUrls")
        // Sends the current name and description text, the chosen type, and imageUrls as imgSrc.
        val param = RxHttp.s("api/baZi/saveUserContact")
            .w("appid", "YOUR_APP_ID")
            .w("userId", UserManager.instance.getUserId())
            .w("username", etNickName.text.toString())
            .w("channel", getString(R.string.channel))
            .w("contactType", contactType)
            .w("contactData", etFeedBackContent.text.toString())
            .w("imgSrc", imageUrls)

        param.c(ComposingStickReportResp::class.java)
            .j(RxLife.c(this))
            .b({ data ->
                hideLoading()
                // Both outcomes hide the loading shown by submit. Only code 200 closes the screen;
                // any other code keeps the form open so the user can retry.
                if (data.code == 200) {
                    val toast = Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT)
                    toast.show()
                    finish()
                }else{
                    val toast = Toast.makeText(this, "提交失败(01):"+data.msg, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }, { throwable ->
                hideLoading()
                // Request errors also keep the screen open and show the error message.
                val toast = Toast.makeText(this, "提交失败(02):"+throwable.message, Toast.LENGTH_SHORT)
                toast.show()
            })
    }

    private fun uploadMedia(media:MediaModel){
        // The remote name is the user id plus the media name, e.g. "42/photo.jpg".
        val fileName = "${UserManager.instance.getUserId()}/${media.name}"

        OssUploader.instance.upload(fileName,media.path,object: OssUploadCallback {
            // Callbacks may finish in any order, so the URL order in imageUrls follows completion,
            // not list position.
            override fun onSuccess(url: String) {
                uploadedCount+=1
                imageUrls = "$imageUrls$url;"
                if(uploadedCount == totalCount){
                    postFeedback()
                }

            }

            override fun onFailure(error: String?) {
                // A failed upload still counts toward totalCount and adds its local path, so one
                // failure does not stop the post.
                uploadedCount+=1
                imageUrls = "$imageUrls${media.path};"
                if(uploadedCount == totalCount){
                    postFeedback()
                }
            }
        })
    }
}
