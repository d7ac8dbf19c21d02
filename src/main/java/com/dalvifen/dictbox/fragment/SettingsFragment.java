/*
 * Runs a settings screen. After ButterKnife fills its views, it hides the premium section for
 * premium users, shows the app language's flag and name, and wires every clickable row and the
 * status button to onClick, which dispatches by view id. The status button manages an offline
 * translation model for the app language through OfflineTranslateHelper. The helper's
 * downloadedLanguages and pendingLanguages sets, with the IAP manager's premium flag, decide both
 * the dialog offered and the button's look. Between onStart and onStop, REMOVE_ADS and
 * OFFLINE_MODE messages on EventBus refresh that state.
 */
package com.dalvifen.dictbox.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.helper.DialogHelper;
import com.dalvifen.dictbox.helper.OfflineTranslateHelper;
import com.dalvifen.dictbox.model.MessageEvent;
import com.dalvifen.dictbox.newiap.UpgradedToPremiumActivity;
import com.dalvifen.dictbox.utils.NavigationViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import translate.offline.sentence.es.R;

public class SettingsFragment extends Fragment implements View.OnClickListener{

	/**
	 * These view fields stay package-private because the view binder in this package assigns them
	 * during onCreateView; they are null until then.
	 */
	LinearLayout premiumLayout;
	RelativeLayout upgradeLayout;
	RelativeLayout restoreLayout;
	RelativeLayout supportLayout;
	RelativeLayout shareAppLayout;
	RelativeLayout rateAppLayout;
	RelativeLayout photoTranslatorLayout;
	RelativeLayout textScannerLayout;
    RelativeLayout universalDictLayout;

	ImageView flagImageView;
	TextView languageTextView;

    ImageButton statusButton;
	ProgressBar progressBar;

	/**
	 * Filled from string resources by the view binder. downloadTranslateOffline and
	 * upgradeOfflineMsg are the title and message of the upgrade prompt; downloadMsg and
	 * deleteFileMsg are the messages of the download and remove dialogs.
	 */
	String downloadMsg;
	String downloadTranslateOffline;
	String upgradeOfflineMsg;

	String deleteFileMsg;
	
	public SettingsFragment() {
	}

    private String getUniversalDictPackage() {
        return "com.dalvifen.dictsharp";
    }

    private String getPhotoTranslatorPackage() {
        return "xbean.image.picture.translate.ocr";
    }

    private String getTextScannerPackage() {
        return "image.to.text.ocr";
    }

	/**
	 * Chooses one of three dialogs. A non-premium user gets an upgrade prompt whose Continue opens
	 * the premium screen. A premium user whose app language is in downloadedLanguages gets a
	 * Remove dialog, and any other premium user gets a Download dialog. Returns early when the
	 * activity is gone or finishing, since a dialog needs a live window.
	 */
	private void showOfflineLanguageDialog() {
        if (getActivity() == null || getActivity().isFinishing() ) {
            return;
        }

        if (!DictBoxApp.getInstance().getIapManager().isPremium()) {
            DialogHelper.getInstance().showMessageDialog(getContext(), downloadTranslateOffline, upgradeOfflineMsg,
                    "Continue", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getContext(), UpgradedToPremiumActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        } else {
            // The app_lang resource string is the key looked up in the helper's language sets and
            // passed to deleteModel and downloadModel. It is final so the anonymous callbacks
            // below can capture it.
            final String appLang = getResources().getString(R.string.app_lang);

            boolean isDownloaded = OfflineTranslateHelper.getInstance().downloadedLanguages.contains(appLang);
            if (isDownloaded) {
                DialogHelper.getInstance().showMessageDialog(getContext(), getResources().getString(R.string.language_name), deleteFileMsg,
                        "Remove", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                OfflineTranslateHelper.getInstance().deleteModel(appLang);
                            }
                            @Override
                            public void onDismiss() {
                            }
                        });
            } else {
                // The title comes from languageTextView, which updateLanguageViews has already set
                // to the same language_name string the Remove dialog uses.
                DialogHelper.getInstance().showMessageDialog(getContext(), languageTextView.getText().toString(), downloadMsg,
                        "Download", new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // With a connection, the download starts and the button is
                                // refreshed at once to show whatever state downloadModel recorded.
                                // Without one, downloadModelWithConditions is called instead and
                                // the button is left as it was until a later OFFLINE_MODE or
                                // REMOVE_ADS event refreshes it.
                                if (Utils.isNetworkAvailable()) {
                                    OfflineTranslateHelper.getInstance().downloadModel(appLang);
                                    updateStatusButton();
                                } else {
                                    OfflineTranslateHelper.getInstance().downloadModelWithConditions(appLang);
                                    Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onDismiss() {
                            }
                        });
            }
        }
	}

    /**
     * If the app is installed, its launch intent is started; when the package has no launchable
     * activity, getLaunchIntentForPackage returns null and the tap does nothing. Otherwise a
     * Yes/No dialog offers the store page, opened through an ACTION_VIEW intent.
     */
    private void openUniversalDictApp() {
        if (DictBoxApp.isPackageInstalled(getUniversalDictPackage(), getContext())) {
            PackageManager manager = getContext().getPackageManager();
            Intent launchIntent = manager.getLaunchIntentForPackage(getUniversalDictPackage());
            if (launchIntent != null) {
                // NEW_TASK with CLEAR_TASK starts the other app in a fresh task of its own,
                // clearing any task it already had, rather than on this app's back stack.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            }
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which holds the pressed button's constant. No needs no action because the
                    // dialog dismisses itself after either button.
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getUniversalDictPackage()));
                                startActivity(intent);
                            } catch (Exception anfe) {
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_ask_install_dictbox))
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        }
    }

	/**
	 * Same flow as openUniversalDictApp, except that the dialog's labels come from string
	 * resources and a failure to open the store page is printed.
	 */
	private void openPhotoTranslatorApp() {
        if (DictBoxApp.isPackageInstalled(getPhotoTranslatorPackage(), getContext())) {
            PackageManager manager = getContext().getPackageManager();
            Intent launchIntent = manager.getLaunchIntentForPackage(getPhotoTranslatorPackage());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            }
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getPhotoTranslatorPackage()));
                                startActivity(intent);
                            } catch (Exception anfe) {
                                anfe.printStackTrace();
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_ask_install_photo_translator2))
                    .setPositiveButton(getResources().getText(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getText(R.string.no), dialogClickListener).show();
        }
	}

	/**
	 * Same flow as openUniversalDictApp, for the text scanner package.
	 */
	private void openTextScannerApp() {
        if (DictBoxApp.isPackageInstalled(getTextScannerPackage(), getContext())) {
            PackageManager manager = getContext().getPackageManager();
            Intent launchIntent = manager.getLaunchIntentForPackage(getTextScannerPackage());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            }
        } else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=" + getTextScannerPackage()));
                                startActivity(intent);
                            } catch (Exception anfe) {
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.text_ask_install_text_scanner))
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
        }
	}

	/**
	 * Only ever hides the section; nothing in this class shows it again. Called at view creation
	 * and on each REMOVE_ADS event.
	 */
	public void hidePremiumLayout() {
        if (DictBoxApp.getInstance().getIapManager().isPremium()) {
            premiumLayout.setVisibility(View.GONE);
        }
	}

	/**
	 * All nine views share this fragment as their listener, so onClick must recognise each of
	 * their ids. The fields must already be bound, which holds because onViewCreated runs after
	 * onCreateView.
	 */
	private void setClickListeners(){
		upgradeLayout.setOnClickListener(this);
		restoreLayout.setOnClickListener(this);
		supportLayout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
		rateAppLayout.setOnClickListener(this);
		photoTranslatorLayout.setOnClickListener(this);
		textScannerLayout.setOnClickListener(this);
		universalDictLayout.setOnClickListener(this);
        statusButton.setOnClickListener(this);
	}

	/**
	 * An app_lang of "ar" picks the flag_ar_sa drawable, and any other value picks flag_vi. The
	 * activity check comes first because getResources() needs the fragment attached.
	 */
	private void updateLanguageViews() {
        if (getActivity() == null) {
            return;
        }

        String appLang = getResources().getString(R.string.app_lang);
		Drawable drawable = appLang.equals("ar") ?
				      getResources().getDrawable(R.drawable.flag_ar_sa):
					  getResources().getDrawable(R.drawable.flag_vi);
		flagImageView.setImageDrawable(drawable);

		languageTextView.setText(getResources().getString(R.string.language_name));

		updateStatusButton();
	}

	/**
	 * Reads the state fresh on each call, so it can run repeatedly. For example, a premium user
	 * whose model is pending but not downloaded gets a hidden button, a visible spinner and
	 * ic_download set on the hidden button. A non-premium user always sees the button with
	 * ic_download and no spinner, even if the model is in downloadedLanguages.
	 */
	private void updateStatusButton() {
		String appLang = getResources().getString(R.string.app_lang);
		boolean isDownloaded = OfflineTranslateHelper.getInstance().downloadedLanguages.contains(appLang);
		boolean isPending =  OfflineTranslateHelper.getInstance().pendingLanguages.contains(appLang);
		boolean isPremium = DictBoxApp.getInstance().getIapManager().isPremium();

		boolean isUpgradable = false;
		if (isPremium && isPending) {
			isUpgradable =  true;
		}
		// The button is hidden only while a premium user's model is downloading, when the spinner
		// shows instead.
		statusButton.setVisibility(isUpgradable? View.GONE: View.VISIBLE);

		// The spinner shows only for premium users whose model is pending.
		progressBar.setVisibility((isPending && isPremium)? View.VISIBLE: View.GONE);
		if (isDownloaded && isPremium) {
			statusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_downloaded));
		} else {
			statusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download));
		}
	}

	/**
	 * Registration spans onStart to onStop, so events posted while the fragment is stopped are not
	 * received here.
	 */
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
    public void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so registration is skipped when it is
        // already active.
        if(!EventBus.getDefault().isRegistered(this))
        	EventBus.getDefault().register(this);          
    }
	
	@Override
	public void onClick(View view) {
		// Dispatches on the id of the clicked view; ids not listed fall to default and are
		// ignored.
		switch (view.getId()) {
			case R.id.layout_upgrade:
				Intent intent = new Intent(getContext(), UpgradedToPremiumActivity.class);
				startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
				break;
			case R.id.layout_restore:
			  	DictBoxApp.getInstance().getIapManager().restorePurchases(true);
				break;
			case R.id.layout_support:
			    NavigationViewUtils.showShareDialog(getContext());
				break;
			case R.id.layout_share:
			    NavigationViewUtils.shareApp(getContext());
				break;
			case R.id.layout_rate:
                NavigationViewUtils.openInPlayStore(getContext());
				break;
			case R.id.layout_photo_translator:
			    openPhotoTranslatorApp();
				break;
			case R.id.layout_text_scanner:
			    openTextScannerApp();
				break;
			case R.id.layout_universal_dictionary:
			    openUniversalDictApp();
				break;
            case R.id.btn_status:
                showOfflineLanguageDialog();
                break;
			default:
				break;

		}		
	}
	
	/**
	 * Delivered on the main thread, so views can be touched directly. REMOVE_ADS hides the premium
	 * section and refreshes the status button, OFFLINE_MODE refreshes only the button, and any
	 * other message is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
		if(event.message.equals("REMOVE_ADS")){
			hidePremiumLayout();
            updateStatusButton();
        } else if(event.message.equals("OFFLINE_MODE")){
			updateStatusButton();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container. ButterKnife.bind then fills the view and string fields from rootView.
		View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// Each of these three steps uses views bound in onCreateView, so they run here rather than
		// in onCreate.
		hidePremiumLayout();

		updateLanguageViews();

		setClickListeners();

	}
}
