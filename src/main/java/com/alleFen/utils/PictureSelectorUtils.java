package com.alleFen.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ConvertUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.alleFen.tools.GlideEngine;
import com.dormetix.tools.R;

import java.util.List;

/**
 * Each method opens the PictureSelector screen and returns at once. The picked media arrive later
 * in the Activity's onActivityResult under the code passed to forResult. The camera uses 909, and
 * all four gallery pickers share 188, so a handler for 188 must know which picker it opened.
 */
public class PictureSelectorUtils {

    //注意：PictureSelector.create()传的必须是Activity或者Fragment对象
    public static void showTakeImage(Activity act){
        // Opens the camera instead of the gallery and yields one photo under 909. Cropping is off,
        // so the ratio and circle settings below do not apply.
        PictureSelector.create(act)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName("")//相机拍照时照片名字
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)// 是否开启黑色状态栏字体
                .setStatusBarColorPrimaryDark(R.color.bar_grey)// 状态栏背景色
                .setUpArrowDrawable(R.drawable.arrow_up)// 设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)// 标题栏箭头
                .isOpenStyleCheckNumMode(false)// 是否开启数字勾选模式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(ConvertUtils.dp2px(44),ConvertUtils.dp2px(44))// glide 加载宽高，越小图片列表越流畅，
                .withAspectRatio(1,1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(909);//结果回调onActivityResult code
    }

    /**
     * Multi-image gallery picker. maxNum caps the selection. select goes to selectionMedia so
     * earlier choices show as checked again. Pass null, as the other pickers do, to start with
     * nothing checked.
     */
    public static void showMultImageSelect(Activity act,List<LocalMedia> select,int maxNum){
        // Every picker loads grid thumbnails at dp2px(44), which is 132 px per side at density 3.
        // Compression runs asynchronously and skips files under 100 KB.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(maxNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName("")//相机拍照时照片名字
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)// 是否开启黑色状态栏字体
                .setStatusBarColorPrimaryDark(R.color.bar_grey)// 状态栏背景色
                .setUpArrowDrawable(R.drawable.arrow_up)// 设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)// 标题栏箭头
                .isOpenStyleCheckNumMode(false)// 是否开启数字勾选模式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(ConvertUtils.dp2px(44),ConvertUtils.dp2px(44))// glide 加载宽高，越小图片列表越流畅，
                .withAspectRatio(1,1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(select)// 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Single image for a round crop. The ratio is 1:1 with circleDimmedLayer on, and the rectangle
     * frame and grid are hidden as the circle mode expects.
     */
    public static void showHeardImageSelect(Activity act){
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName("")//相机拍照时照片名字
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)// 是否开启黑色状态栏字体
                .setStatusBarColorPrimaryDark(R.color.bar_grey)// 状态栏背景色
                .setUpArrowDrawable(R.drawable.arrow_up)// 设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)// 标题栏箭头
                .isOpenStyleCheckNumMode(false)// 是否开启数字勾选模式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(ConvertUtils.dp2px(44),ConvertUtils.dp2px(44))// glide 加载宽高，越小图片列表越流畅，
                .withAspectRatio(1,1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code


    }

    /**
     * Single image cropped to a 10:13 rectangle. Unlike showHeardImageSelect, the circle layer is
     * off and the crop frame and grid are shown. It lists images only (ofImage).
     */
    public static void showVideoImageSelect(Activity act){
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName("")//相机拍照时照片名字
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)// 是否开启黑色状态栏字体
                .setStatusBarColorPrimaryDark(R.color.bar_grey)// 状态栏背景色
                .setUpArrowDrawable(R.drawable.arrow_up)// 设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)// 标题栏箭头
                .isOpenStyleCheckNumMode(false)// 是否开启数字勾选模式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(ConvertUtils.dp2px(44),ConvertUtils.dp2px(44))// glide 加载宽高，越小图片列表越流畅，
                .withAspectRatio(10,13)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Single video pick. Image preview is off and video preview is on. No crop ratio is set
     * because cropping is disabled. The result comes back under 188, like the image pickers.
     */
    public static void showVideoSelect(Activity act){
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)// 主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .cameraFileName("")//相机拍照时照片名字
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(false)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isChangeStatusBarFontColor(false)// 是否开启黑色状态栏字体
                .setStatusBarColorPrimaryDark(R.color.bar_grey)// 状态栏背景色
                .setUpArrowDrawable(R.drawable.arrow_up)// 设置标题栏右侧箭头图标
                .setDownArrowDrawable(R.drawable.arrow_down)// 标题栏箭头
                .isOpenStyleCheckNumMode(false)// 是否开启数字勾选模式
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(ConvertUtils.dp2px(44),ConvertUtils.dp2px(44))// glide 加载宽高，越小图片列表越流畅，
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
