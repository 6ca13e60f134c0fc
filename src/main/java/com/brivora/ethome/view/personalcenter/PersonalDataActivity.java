/*
 * Shows and edits the signed-in user's profile, which is held by ETApplication: avatar, gender,
 * nickname, birthday, phone, email and WeChat field. Each edit goes through a dialog, the date
 * picker or the photo picker into PersonalCentrePresenter. Results come back as EventBus events;
 * the handlers store the returned User in the application, re-read userInfo and redraw everything
 * through initView. The avatar is cached as headLogo.jpg under FileUtils.getFilePateHost(), and
 * onCreate creates that directory before anything reads it. initView prefers the cached file and
 * falls back to loading the URL with Glide, which rewrites the cache on success.
 */
package com.brivora.ethome.view.personalcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.brivora.ethome.R;
import com.brivora.ethome.app.ETApplication;
import com.brivora.ethome.base.BaseActivity;
import com.brivora.ethome.diyview.CircleImageView;
import com.brivora.ethome.diyview.pickerview.TimePopupWindow;
import com.brivora.ethome.domain.EventBusString;
import com.brivora.ethome.domain.PersonalCentreEvent;
import com.brivora.ethome.domain.User;
import com.brivora.ethome.presenter.PersonalCentrePresenter;
import com.brivora.ethome.utils.DensityUtils;
import com.brivora.ethome.utils.ETStrUtils;
import com.brivora.ethome.utils.FileUtils;
import com.brivora.ethome.utils.PermissionUtil;
import com.brivora.ethome.utils.ToastUtils;
import com.brivora.ethome.utils.logger.LogUtils;
import com.brivora.ethome.view.other.HuanJingJianCeHis;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息设置页
 */
public class PersonalDataActivity extends BaseActivity implements PermissionUtil.OnRequestPermissionsResultCallbacks {
    /**
     * PHOTO_REQUEST_GALLERY is matched in onActivityResult to start a crop, and PHOTO_REQUEST_CUT
     * is the code that crop is launched with. The photo picker uses the separate literal 233.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    private PersonalCentrePresenter personalCentrePresenter;
    /**
     * Built once in onCreate and reused for every birthday tap.
     */
    private TimePopupWindow pwTime;
    /**
     * Last bitmap handed to updateUserHeadLogo, kept so the "update_user_info_logo" event can show
     * it without decoding or downloading again. It is never cleared after that.
     */
    private Bitmap mBodyValue;
    /**
     * This is read when the activity is built and again whenever the stored user changes.
     */
    public User userInfo = ETApplication.getInstance().getUser_2();
    @BindView(R.id.iv_headLogo)
    CircleImageView iv_headLogo;
    @BindView(R.id.rl_headLogo)
    RelativeLayout rl_headLogo;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.rl_gender)
    RelativeLayout rl_gender;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.rl_userName)
    RelativeLayout rl_userName;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_phoneNum)
    TextView tv_phoneNum;
    @BindView(R.id.rl_phoneNum)
    RelativeLayout rl_phoneNum;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.tv_weiChat)
    TextView tv_weiChat;
    @BindView(R.id.rl_weiChat)
    RelativeLayout rl_weiChat;
    @BindView(R.id.rl_weiChat2)
    RelativeLayout rl_weiChat2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        personalCentrePresenter = new PersonalCentrePresenter(this);
        // Runs before initView so the cache directory exists before the avatar file check and
        // before Glide's save callback writes into it.
        makeRootDirectory();
        //时间选择器
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setTime(new Date());
        // Both values are epoch milliseconds, so any picked moment later than now is refused with
        // a toast and nothing is sent. An accepted date goes to the presenter as a yyyy-MM-dd
        // string under the key "birthday". setTextData, by contrast, reads the stored birthday as
        // a millisecond count.
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Long systemTime = Calendar.getInstance().getTime().getTime();
                Long time = date.getTime();
                if (time > systemTime) {
                    ToastUtils.showShortToast(PersonalDataActivity.this, "生日不能大于当前日期");
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String Time = sdf.format(date);
                    UpdateUserInfo("birthday", Time);
                }
            }
        });
        setTitleName("个人资料");
        initView();
        // Uses the same tag that the EventBusString handler below matches. When that event
        // arrives, userInfo is reloaded from the application and the screen is redrawn.
        personalCentrePresenter.getUserInfo("PersonalDataActivity");
    }

    /**
     * 填充用户数据
     */
    private void initView() {
        //头像加载
        if (FileUtils.isFileExists(FileUtils.getFilePateHost(), "headLogo.jpg")) {
            LogUtils.logD("loadingHeadLogoLocal");
            // A cached file that decodes to null is treated like a missing file, so the avatar
            // falls back to the URL.
            Bitmap localLogo = FileUtils.fileToBitmap(FileUtils.getFilePateHost() + "headLogo.jpg");
            if (localLogo != null) {
                iv_headLogo.setImageBitmap(localLogo);
            } else {
                loadingHeadLogo(userInfo.getHeadLogo());
            }
        } else {
            LogUtils.logD("loadingHeadLogoOnline");
            loadingHeadLogo(userInfo.getHeadLogo());
        }
        // setTextData turns null into empty text, so on a redraw a field that is now missing is
        // blanked rather than keeping its old text.
        setTextData(tv_gender, userInfo.getGender());
        setTextData(tv_userName, userInfo.getUserName());
        setTextData(tv_birthday, userInfo.getBirthday());
        setTextData(tv_phoneNum, userInfo.getPhoneNum());
        setTextData(tv_email, userInfo.getEmail());
        setTextData(tv_weiChat, userInfo.getWeiChat());
    }

    /**
     * Loads the URL into iv_headLogo, using the default icon as both placeholder and error image.
     * On success the bitmap is also written to headLogo.jpg, so the next initView reads the local
     * copy. A null URL only logs and leaves the view's current image unchanged.
     */
    private void loadingHeadLogo(String headLogo) {
        if (headLogo != null) {
            LogUtils.logD("loadlogo url" + headLogo);
            Glide.with(this).load(headLogo)
                    .asBitmap()
                    .placeholder(R.mipmap.default_head_icon)
                    .error(R.mipmap.default_head_icon)
                    .listener(new RequestListener<String, Bitmap>() { //请求回调
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            LogUtils.logE("获取头像失败onLoadingFailed");
                            // Returning false in both callbacks leaves Glide to put the error
                            // drawable or the loaded bitmap into the target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap loadedImage, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (loadedImage != null) {
                                FileUtils.saveBitmap(loadedImage, FileUtils.getFilePateHost() + "headLogo.jpg");
                            } else {
                                LogUtils.logE("获取头像失败loadedImage==null");
                            }
                            return false;
                        }
                    })
                    .into(iv_headLogo);
        } else {
            LogUtils.logE("获取头像失败headLogo==null");
        }
    }

    /**
     * 填充信息
     *
     * @param view
     * @param text
     */
    private void setTextData(TextView view, String text) {
        // The birthday must be a decimal millisecond count, because Long.valueOf throws
        // NumberFormatException on any other text. A null birthday takes the else branch and shows
        // as empty.
        if (view.getId() == R.id.tv_birthday && text != null) {
            Long timeLong = Long.valueOf(text);
            Date date = new Date(timeLong);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            view.setText(sdf.format(date));
        } else {
            if (text == null) {
                text = "";
            }
            view.setText(text);
        }
    }

    /**
     * rl_phoneNum is bound here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.rl_headLogo, R.id.rl_gender, R.id.rl_userName
            , R.id.rl_birthday, R.id.rl_phoneNum, R.id.rl_email
            , R.id.rl_weiChat, R.id.rl_weiChat2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_headLogo:
                // When this check does not pass, the picker is opened only later, from
                // onPermissionsGranted, and only once every requested permission has been granted.
                if (PermissionUtil.getExternalStoragePermissions(PersonalDataActivity.this, 1)) {
                    changeHandImg(); //设置头像
                }
                break;
            case R.id.rl_gender:
                ShowGenderDialog();
                break;
            case R.id.rl_userName:
                showEditMoneyDialog("userName", "昵称");
                break;
            case R.id.rl_birthday:
                // The picker always opens on the current date, not on the stored birthday.
                pwTime.showAtLocation(tv_birthday, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.rl_email:
                showEditMoneyDialog("email", "邮箱");
                break;
            case R.id.rl_weiChat:
                showEditMoneyDialog("weiChat", "微信");
                break;
            case R.id.rl_weiChat2:
                startActivity(new Intent(this, HuanJingJianCeHis.class));
                break;
        }

    }

    /**
     * 初始化图片加载器，打开图片选择器
     */
    private void changeHandImg() {
        //平板 、盒子 不显示拍照项
        boolean isShowCamera = !DensityUtils.isHopeTabletDevice(this);
        LogUtils.logD("显示与否" + isShowCamera);
        // Allows one photo with no preview step, and hides the camera entry on devices that
        // DensityUtils reports as tablets. The chosen path comes back in onActivityResult under
        // request code 233.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(isShowCamera)
                .setPreviewEnabled(false)
                .start(this, 233);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //识别图片选择器返回结果
        if (resultCode == RESULT_OK && requestCode == 233) {
            // Only the first path is used, matching the one-photo limit. photos.get(0) assumes the
            // list has at least one entry.
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                String path = photos.get(0);
                LogUtils.logD("IMAGE_PATH:" + path);
                final Bitmap sourceBitmap = FileUtils.fileToBitmap(path);
                // EXIF rotation is applied only when decoding succeeded, since rotate reads the
                // source bitmap's dimensions.
                final Bitmap rotatedBitmap = sourceBitmap == null ? null : rotate(path, sourceBitmap);
                // The upload is delayed 500 ms on a main-thread Handler. If decoding failed, a
                // retry toast is shown instead of uploading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sourceBitmap == null) {
                            ToastUtils.showShort(PersonalDataActivity.this, "设置头像失败，请重试");
                        } else {
                            updateUserHeadLogo("headLogo", rotatedBitmap);
                        }
                    }
                }, 500);
            }
        }
        // This check ignores resultCode. Any return under PHOTO_REQUEST_GALLERY that carries data
        // starts a 150-pixel square crop of the returned URI.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // 得到图片的全路径
            if (data != null) {
                startPhotoZoom(data.getData(), 150);
            }
        }
    }

    /**
     * 按EXIF方向信息矫正图片
     *
     * @param filePath  图片路径
     * @param sourceBmp 需要旋转的图片
     * @return 矫正之后的图片
     */
    private Bitmap rotate(String filePath, Bitmap sourceBmp) {
        Bitmap resultBmp;
        // 读取图片EXIF中关于旋转角度的信息
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Any orientation other than the three rotate tags, including flips and undefined, leaves
        // rotation at 0, and the source bitmap itself is returned. Example: ORIENTATION_ROTATE_90
        // gives rotation 90, so a 4000×3000 bitmap comes back as a new 3000×4000 one.
        int rotation = 0;
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        if (rotation != 0) {
            // 旋转图片 创建操作图片用matrix对象
            Matrix matrix = new Matrix();// 实例化矩阵
            matrix.postRotate(rotation);// 设置顺时针旋转角度
            // Passing true filters the rotated pixels. A new bitmap is returned and the source
            // bitmap is left as it was.
            resultBmp = Bitmap.createBitmap(sourceBmp, 0, 0,
                    sourceBmp.getWidth(), sourceBmp.getHeight(), matrix, true);
        } else {
            resultBmp = sourceBmp;
        }
        return resultBmp;
    }

    /**
     * 弹出选择性别选项
     */
    private void ShowGenderDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        // Buttons run left to right as male, cancel, female. The three listeners below are given
        // in that same order, and each gender choice sends the button's label text as the value.
        dialog.isTitleShow(false)
                .btnNum(3)
                .content("请选择您的性别")
                .btnText("男", "取消", "女")
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //男
                        UpdateUserInfo("gender", "男");
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //取消
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //女
                        UpdateUserInfo("gender", "女");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 编辑信息界面
     *
     * @param bodyName
     */
    private void showEditMoneyDialog(final String bodyName, final String value) {
        // bodyName is the field key sent to the presenter and chooses the prefill and the
        // validation. value is the human label used in the prompt and in the toasts.
        final AlertDialog dlg = new AlertDialog.Builder(PersonalDataActivity.this).create();
        // Clearing FLAG_ALT_FOCUSABLE_IM and setting a placeholder EditText before show() let the
        // dialog window take soft-keyboard input. The window's content is then replaced by the
        // custom layout.
        dlg.getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.setView(new EditText(PersonalDataActivity.this));
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.jph_order_edit_money_dialog);
        window.setGravity(Gravity.CENTER);
        // These views come from the layout set on the window just above, so they can only be
        // looked up after setContentView.
        TextView title = (TextView) window.findViewById(R.id.title);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView confirm = (TextView) window.findViewById(R.id.confirm);
        final EditText edittext = (EditText) window.findViewById(R.id.edittext);
        title.setText("请输入" + value + ":");
        // Prefills the field's current value. setSelection below puts the cursor at the end of
        // that text.
        if ("userName".equals(bodyName)) {
            edittext.setText(userInfo.getUserName());
        } else if ("email".equals(bodyName)) {
            edittext.setText(userInfo.getEmail());
        } else if ("weiChat".equals(bodyName)) {
            edittext.setText(userInfo.getWeiChat());
        }
        edittext.requestFocus();
        edittext.setSingleLine();
        edittext.setSelection(edittext.getText().length());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = edittext.getText().toString();
                // Whitespace-only input counts as empty and gets the field-specific toast. The
                // length check uses the untrimmed text, so two leading spaces plus 11 letters
                // makes 13 characters and is refused.
                if (!TextUtils.isEmpty(input.trim())) {
                    // The limit counts characters for every field except email, so 13
                    // characters are rejected.
                    if (!"email".equals(bodyName) && input.length() > 12) {
                        ToastUtils.showShort(PersonalDataActivity.this, value + "最长不能超过12个字");
                        return;
                    }
                    // Email must pass isEmailAddress and contain nothing that isEmojiCharacter
                    // flags. On failure the dialog stays open so the text can be corrected.
                    if (bodyName.equals("email")) {
                        if (!ETStrUtils.isEmojiCharacter(input) && ETStrUtils.isEmailAddress(input)) {
                            UpdateUserInfo(bodyName, input);
                            dlg.cancel();
                        } else {
                            ToastUtils.showShort(PersonalDataActivity.this, "请输入正确的邮箱");
                        }
                    } else if ("userName".equals(bodyName)) {
                        input.replaceAll("[^\\x00-\\xff]", "**");
                        // A nickname is refused only when ETStrUtils flags emoji in it.
                        if (ETStrUtils.isEmojiCharacter(input)) {
                            ToastUtils.showShort(PersonalDataActivity.this, "请输入正确的昵称");
                        } else {
                            UpdateUserInfo(bodyName, input);
                            dlg.cancel();
                        }
                    } else if ("phoneNum".equals(bodyName)) {
                        // A phone value must satisfy ETStrUtils.isMobileNO before it is sent.
                        if (ETStrUtils.isMobileNO(input)) {
                            UpdateUserInfo(bodyName, input);
                            dlg.cancel();
                        } else {
                            ToastUtils.showShort(PersonalDataActivity.this, "请输入正确的电话格式");
                        }
                    } else if ("weiChat".equals(bodyName)) {
                        if (!ETStrUtils.isEmojiCharacter(input)) {
                            UpdateUserInfo(bodyName, input);
                            dlg.cancel();
                        } else {
                            ToastUtils.showShort(PersonalDataActivity.this, "请输入正确的微信号");
                        }
                    } else {
                        // Any other key is sent without checks.
                        UpdateUserInfo(bodyName, input);
                        dlg.cancel();
                    }
                } else {
                    // Empty input never reaches the presenter; only a toast is shown and the
                    // dialog stays open.
                    if ("userName".equals(bodyName)) {
                        ToastUtils.showShort(PersonalDataActivity.this, "请输入昵称");
                    } else if ("email".equals(bodyName)) {
                        ToastUtils.showShort(PersonalDataActivity.this, "请输入邮箱");
                    } else if ("weiChat".equals(bodyName)) {
                        ToastUtils.showShort(PersonalDataActivity.this, "请输入微信号");
                    } else {
                        ToastUtils.showShort(PersonalDataActivity.this, "输入内容不能为空");
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending anything.
                dlg.cancel();
            }
        });
    }

    /**
     * 修改资料
     */
    private void updateUserHeadLogo(String bodyName, Bitmap bodyValue) {
        // Stored before the presenter call so the success event can put this bitmap on screen
        // straight away.
        mBodyValue = bodyValue;
        personalCentrePresenter.updateUserHeadLogo(bodyName, bodyValue);
    }

    private void UpdateUserInfo(String bodyName, String bodyValue) {
        // Single path for every text field: the key and the string go to the presenter, and the
        // result comes back through onEventMainThread(PersonalCentreEvent).
        personalCentrePresenter.updateUserInfo(bodyName, bodyValue);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks the system crop activity for a square 1:1 crop of size×size pixels, with the bitmap
        // returned inline because return-data is true. For example, size 150 requests a 150×150
        // image.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResultWithAnim(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 创建图片存储根目录
     */
    private void makeRootDirectory() {
        // mkdir creates only the last directory level, so the parent must already exist.
        // Exceptions are only logged.
        try {
            File file = new File(FileUtils.getFilePateHost());
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收eventbus
     *
     * @param personalCentreEvent
     */
    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonalCentreEvent personalCentreEvent) {
        // For the logo event, the bitmap kept in mBodyValue is shown first. Both event types then
        // cast the result content to User, so any other content type throws ClassCastException.
        if ("update_user_info_logo".equals(personalCentreEvent.getType())) {
            if (mBodyValue != null) {
                iv_headLogo.setImageBitmap(mBodyValue);
            }
            User User = (User) personalCentreEvent.getResult().getResultMap().getContent();
            updataUserInfo(User);
        } else if ("update_user_info_other".equals(personalCentreEvent.getType())) {
            User User = (User) personalCentreEvent.getResult().getResultMap().getContent();
            updataUserInfo(User);
        }
    }

    /**
     * 返回信息更新
     *
     * @param eventBusString
     */
    @SuppressWarnings("unused") @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusString eventBusString) {
        // Reacts only to the tag sent by getUserInfo in onCreate. Unlike updataUserInfo, it
        // reloads the user from the application without calling setResult.
        if ("PersonalDataActivity".equals(eventBusString.getType())) {
            userInfo = ETApplication.getInstance().getUser_2();
            initView();
        }
    }

    private void updataUserInfo(User user) {
        // Writes through setUser and then reads back with getUser_2, so userInfo always comes from
        // the application's getter. setResult(RESULT_OK) marks the profile as changed for the
        // activity that started this one.
        ETApplication.getInstance().setUser(user);
        userInfo = ETApplication.getInstance().getUser_2();
        setResult(RESULT_OK);
        initView();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Called through PermissionUtil's forwarding. The picker opens only when every requested
        // permission is granted; a partial grant does nothing.
        if (isAllGranted) {
            Log.d("设置头像", "同意了权限");
            changeHandImg(); //设置头像
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        // The refusal toast appears only when every permission was denied.
        if (isAllDenied) {
            Log.d("设置头像", "拒绝了权限");
            ToastUtils.showShort(mContext, R.string.toast_click_repulse);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //代理框架需要添加这行代码
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, PersonalDataActivity.this);
    }
}
