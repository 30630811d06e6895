/*
 * Settings screen: on view creation it loads stored preferences into the quality label and three
 * checkboxes, wires each row to onClick, and shows the installed version name. Checkbox changes
 * are written straight back to AppPrefs. The update row runs UpdateCheckTask on a worker thread,
 * which reports through handler to UpdateHandler; that handler closes the progress dialog and
 * shows a toast or showUpdateDialog. context is set in onAttach and every other path uses it, so
 * the fragment has to be attached before its view is bound.
 */
package com.elrovio.unicamera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.net.NetworkState;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.FeedBackActivity;
import com.elrovio.unicamera.activity.WebActivity;
import com.elrovio.unicamera.widget.MaterialCheckBox;
import com.elrovio.unicamera.widget.PictureQualityPopup;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.ViewAnimations;
import com.flurry.android.FlurryAgent;

public class DrawerFragment extends Fragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener {


    /**
     * The results UpdateCheckTask sends and UpdateHandler acts on.
     */
    static final int MSG_LATEST_VERSION = 4656;

    /**
     * Equals 4657; the three result codes are consecutive, 4656 to 4658, so they stay distinct in
     * one switch.
     */
    static final int MSG_UPDATE_FAILED = MSG_LATEST_VERSION +1;

    static final int MSG_SHOW_UPDATE_DIALOG = MSG_UPDATE_FAILED +1;

    /**
     * Request code passed to FeedBackActivity; onActivityResult acts on the result code alone.
     */
    private static final int REQUEST_FEEDBACK = 4912;

    /**
     * Host activity, assigned in onAttach; null before that.
     */
    Context context;

    /**
     * Set only while onClick's switch runs.
     */
    private boolean clickLocked = false;

    /**
     * Built on the first update check and reused afterwards; UpdateHandler dismisses it when a
     * result arrives.
     */
    Dialog progressDialog = null;

    /**
     * Created with the fragment, so it uses the constructing thread's looper; UpdateCheckTask's
     * messages and the delayed CloseDrawerTask run there.
     */
    Handler handler = new UpdateHandler(this);


    /**
     * Each checkbox gets its stored state before its listener is attached, so the initial
     * setChecked does not write back to AppPrefs. The quality label shows the stored resolution
     * with px appended, e.g. 1080 becomes 1080px.
     */
    private void bindViews(View view){
        view.findViewById(R.id.rl_evaluation_container).setOnClickListener(this);
        view.findViewById(R.id.ll_quality_container).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_check_update).setOnClickListener(this);
        view.findViewById(R.id.rl_recommend_whatsapp).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.tv_picture_quality)).setText(AppPrefs.getPicResolution(context) + "px");
        ((MaterialCheckBox)view.findViewById(R.id.cb_ance)).setChecked(AppPrefs.isAnce(context));
        ((MaterialCheckBox)view.findViewById(R.id.cb_ance)).setOnCheckedChangeListener(this);
        ((MaterialCheckBox)view.findViewById(R.id.cb_sound_effect)).setChecked(AppPrefs.isSoundEffect(context));
        ((MaterialCheckBox)view.findViewById(R.id.cb_sound_effect)).setOnCheckedChangeListener(this);
        ((MaterialCheckBox)view.findViewById(R.id.cb_beauty)).setChecked(AppPrefs.isRtBeauty(context));
        ((MaterialCheckBox)view.findViewById(R.id.cb_beauty)).setOnCheckedChangeListener(this);

        showVersionName(view);
    }


    private void checkForUpdate() {
        // Returns early when detached, since getString needs an attached fragment.
        if(!isAdded()){
            return;
        }
        // Any network type other than 1 only shows the network error toast and starts no check.
        if(NetworkState.getNetworkType(context) != 1){
            Toast.makeText(context,getString(R.string.network_error) ,Toast.LENGTH_SHORT).show();
        }else {
            // The dialog is built once; the progress animation is restarted each time it is shown.
            if (progressDialog == null) {
                progressDialog = new Dialog(context, R.style.progressdialog);
                progressDialog.setContentView(R.layout.progress_dialog_view);
                progressDialog.findViewById(R.id.rl_progress_container).setBackgroundResource(R.drawable.progress_dialog_white_bg);
                ((TextView) progressDialog.findViewById(R.id.tv_progress)).setText(getString(R.string.checking_update));
            }
            if (progressDialog != null) {
                ViewAnimations.playEditProgressAnim(progressDialog.findViewById(R.id.iv_progeress));
                progressDialog.show();
            }
            // The check runs off the UI thread; its outcome comes back as a message to handler.
            ThreadUtil.execute(new UpdateCheckTask(this));
        }
    }

    /**
     * Only the update button gets a listener, which opens the store page; cancel passes null.
     */
    final void showUpdateDialog() {


        AppUtils.showDialog(context, null, getString(R.string.not_latest_version),
                getString(R.string.update), new UpdateDialogListener(this), getString(R.string.cancel), null);
    }

    /**
     * If the app's own package cannot be found, the version label keeps its layout text.
     */
    private void showVersionName(View view){

        PackageManager packageManager = context.getPackageManager();

        try {
            String versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            ((TextView)view.findViewById(R.id.tv_version_name)).setText(getString(R.string.version) + " "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            
        }

    }

    private void openFeedback() {
        Intent intent = new Intent(context,FeedBackActivity.class);
        startActivityForResult(intent,REQUEST_FEEDBACK);
    }

    /**
     * Tries the store app by package first; if starting it throws, for example because no activity
     * handles the intent, it falls back to WebActivity with the web address.
     */
    private void openStorePage() {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(getString(R.string.bpa_google_play_market_address)));
            startActivity(intent);
        }catch (Exception e){
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(WebActivity.URL_KEY,getString(R.string.bpa_google_play_web_address));
            startActivity(intent);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When feedback returns RESULT_SENT and the fragment still has its context,
        // CloseDrawerTask is posted on handler 500 ms later.
        if(resultCode == FeedBackActivity.RESULT_SENT && context != null){
            handler.postDelayed(new CloseDrawerTask(this) , 500);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PictureQualityPopup qualityPopup;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The popup is created here because it needs the activity; QualityLabelUpdater writes its
        // chosen label back into the quality text view.
        qualityPopup = new PictureQualityPopup(activity ,new QualityLabelUpdater(this));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case  R.id.cb_beauty:{
                AppPrefs.setRtBeauty(context,isChecked);
                break;
            }
            case R.id.cb_ance:{
                AppPrefs.setAnce(context,isChecked);
                break;
            }
            case R.id.cb_sound_effect:{
                AppPrefs.setSoundEffect(context,isChecked);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(clickLocked)
            return;

        // The lock is released at the end of this same call, so it only rejects clicks that arrive
        // while a branch is still running.
        clickLocked =true;
        switch (v.getId()){
            case R.id.rl_feedback:{
                // Only the feedback and rating rows log a FlurryAgent event.
                FlurryAgent.logEvent(getString(R.string.flurry_02_setting_feedback));
                openFeedback();
                break;
            }

            case R.id.rl_evaluation_container:{
                FlurryAgent.logEvent(getString(R.string.flurry_02_setting_rate));
                openStorePage();
                break;
            }
            case R.id.rl_check_update:{
                checkForUpdate();
                break;
            }
            case R.id.rl_recommend_whatsapp:{
                // Sharing targets one package by name; if that app is missing, startActivity
                // throws and the not-installed toast is shown instead.
                try{
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.whatsapp_recommend_text)+getString(R.string.bpa_google_play_web_address));
                    intent.setType("text/plain");
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(context,getString(R.string.not_install_whatsapp), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ll_quality_container:{
                // The popup is anchored to the quality label; getView is non-null here because
                // clicks only come from the created view.
                qualityPopup.show(getView().findViewById(R.id.tv_picture_quality));
                break;
            }
        }
        clickLocked = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after onAttach has set context, which bindViews and showVersionName rely
        // on.
        bindViews(view);
    }
}
