/*
 * Horizontal list of share targets for one image, plus the actions behind them. init attaches the
 * layout manager and ShareItemAdapter. setImagePath must come before any share call, because each
 * call builds a file URI from imagePath. The share methods send an ACTION_SEND intent to WhatsApp,
 * Facebook, Instagram or a chooser; when a named app fails to launch, a dialog offers its store
 * page. Launched shares are logged through trackShare, whose event depends on shareType.
 */
package com.elrovio.unicamera.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.elrovio.unicamera.activity.InstaFitActivity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.StorageUtils;

import java.io.File;

public class ShareRecyclerView extends RecyclerView {
    /**
     * Slot 0 holds the save icon and is rewritten by init and setSaved; the array is static, so
     * that change is seen by every instance.
     */
    static final int[] icons = new int[]{R.drawable.share_save_n, R.drawable.share_whatsapp_n, R.drawable.share_facebook_n, R.drawable.share_instagram_n, R.drawable.share_more_n};

    CommonRecyclerAdapter adapter = new ShareItemAdapter(this);

    private String imagePath;

    ShareSelectListener itemClickListener;

    boolean isSaved;

    int shareType;

    View.OnClickListener clickListener = new ShareItemClickListener(this);


    public ShareRecyclerView(Context context) {
        super(context);
    }

    public ShareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Confirm dialog whose download button opens the given market link through
     * GooglePlayOpenListener; cancel just closes it.
     */
    private void showInstallDialog(String appName, String link){
        AppUtils.createConfirmDialog(getContext(), null,
                String.format(getContext().getString(R.string.share_app_not_installed), appName), getContext().getString(R.string.download), new GooglePlayOpenListener(this,appName, link),
                getContext().getString(R.string.cancel), null).show();
    }

    /**
     * Picks the event and property key from shareType: FROM_PIP, FROM_SPLASH and FROM_EDIT each
     * have their own event keyed on where, and any other type logs the generic share event keyed
     * on platform. groupValue names the destination.
     */
    private void trackShare(String groupValue){
        if (shareType == CheckPhotoActivity.FROM_PIP) {
            MixpanelTracker.getInstance(getContext()).trackSingleProperty(getContext(), getContext().getString(R.string.mixpanel_eventname_pip_next)
                , getContext().getString(R.string.mixpanel_0801_groupkey_where), groupValue);
        } else if (shareType == CheckPhotoActivity.FROM_SPLASH) {
            MixpanelTracker.getInstance(getContext()).trackSingleProperty(getContext(), getContext().getString(R.string.mixpanel_eventname_splash_next)
                    , getContext().getString(R.string.mixpanel_1003_groupkey_where), groupValue);
        } else if (shareType == CheckPhotoActivity.FROM_EDIT) {
            // 照片编辑
            MixpanelTracker.getInstance(getContext()).trackSingleProperty(getContext(), getContext().getString(R.string.mixpanel_eventname_edit_photo_next)
                    , getContext().getString(R.string.mixpanel_1013_groupkey_where), groupValue);
        } else {
            MixpanelTracker.getInstance(getContext()).trackSingleProperty(getContext(), getContext().getString(R.string.mixpanel_eventname_share)
                    , getContext().getString(R.string.mixpanel_0601_groupkey_platform), groupValue);
        }
    }


    /**
     * When Instagram is missing, shows the install dialog. With at least 10240 reported by
     * StorageUtils it opens InstaFitActivity; below that, or on any exception or OutOfMemoryError,
     * it falls back to a direct shareToInstagram.
     */
    public void openInstaFit() {
        try {
            // 检查有否安装Insta
            if (!AppUtils.isPackageInstalled(getContext(), "com.instagram.android")) {
                showInstallDialog("Instagram", "market://details?id=com.instagram.android");
                return;
            }

            long availableStorage = StorageUtils.getAvailableStorage();
            if (availableStorage < 10240) {
                // 存储空间不足时直接分享到Instagram
                shareToInstagram();
            } else {
                Intent intent = new Intent(getContext(), InstaFitActivity.class);
                // InstaFitActivity receives the source type and the image path.
                intent.putExtra("EXTRA_FROM_WHERE", shareType);
                intent.putExtra(InstaFitActivity.sharePicPathKey, imagePath);
                getContext().startActivity(intent);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            shareToInstagram();
        } catch (Exception e) {
            e.printStackTrace();
            shareToInstagram();
        }
    }

    /**
     * Any launch failure, such as ActivityNotFoundException when Instagram is absent, shows the
     * install dialog. Tracking comes after startActivity, so a failed launch is not logged.
     */
    public void shareToInstagram() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "#unicamera");
            getContext().startActivity(shareIntent);
            trackShare(getContext().getString(R.string.mixpanel_0601_groupvalue_instagram));
        } catch (Exception e) {
            e.printStackTrace();
            showInstallDialog("Instagram", "market://details?id=com.instagram.android");
        }
    }

    /**
     * Must run before the view is used: it stores the saved flag and the source type used by
     * tracking, picks the save icon, and attaches a horizontal LinearLayoutManager and the
     * adapter.
     */
    public void init(Context context, boolean isSaved, int type){
	this.isSaved = isSaved;
	this.shareType = type;
	if (isSaved) {
	    icons[0] = R.drawable.icon_saved;
        } else {
	    icons[0] = R.drawable.share_save_n;
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        setAdapter(adapter);
    }

    /**
     * Swaps the save icon and rebinds every item through notifyDataSetChanged.
     */
    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
        if (isSaved) {
            icons[0] = R.drawable.icon_saved;
        } else {
            icons[0] = R.drawable.share_save_n;
        }

        adapter.notifyDataSetChanged();
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOnItemClickListener(ShareSelectListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Unlike the named targets, this is tracked before launching, so it counts even if the chooser
     * is cancelled; it has no try, so a launch failure propagates to the caller.
     */
    public void shareMore(){
        trackShare(getContext().getString(R.string.mixpanel_0601_groupvalue_more));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        getContext().startActivity(Intent.createChooser(shareIntent, "Share On"));
    }

    /**
     * Follows the same pattern as shareToInstagram without caption text: startActivity throws when
     * the package has no matching activity, which leads to the WhatsApp install dialog.
     */
    public void shareWhatsapp(){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            getContext().startActivity(shareIntent);
            trackShare(getContext().getString(R.string.mixpanel_0601_groupvalue_whatsapp));
        } catch (Exception e) {
            showInstallDialog("Whatsapp", "market://details?id=com.whatsapp");
        }
    }

    /**
     * Works like shareWhatsapp but targets the Facebook app.
     */
    public void shareFacebook(){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.setType("image/jpeg");
            getContext().startActivity(shareIntent);
            trackShare(getContext().getString(R.string.mixpanel_0601_groupvalue_fb));
        } catch (Exception e) {
            showInstallDialog("Facebook", "market://details?id=com.facebook.katana");
        }
    }

}
