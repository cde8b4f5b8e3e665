/*
 * Shareable card built from a fixed template layout whose content stub is filled with a subclass
 * layout, plus an advice or website footer. The subclass picks layoutRes in selectLayout() during
 * construction. inflateInto() or bindView() then inflates the layout, finds the views and calls
 * onViewBound(). animateIn() dresses the card for capture with a gradient and the website text.
 * When its animation starts, share() saves a PNG of the shareable area, opens the share chooser,
 * logs and records the share, and restores the plain look.
 */
package eu.dralero.kilometer.mvc.views.pages.items.components.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.analytics.Analytics;
import eu.dralero.utilities.capture.ViewCapture;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.helpers.views.AnimationAdapter;

import java.io.File;

/**
 * Shareable card inflated from layout_vignette_template.
 */
public abstract class Vignette extends Component {
    /**
     * When true the footer shows the website_and_you string instead of the bare website address.
     */
    public boolean personalized=false;

    protected View rootView;
    protected View shareableLayout;
    protected View contentView;
    protected TextView adviceText;
    @DrawableRes
    protected int backgroundRes = R.drawable.transparent_drawable;
    /**
     * -1 until selectLayout sets it; bindView hands it to the content stub, so it must name a
     * layout by then.
     */
    protected int layoutRes = -1;
    protected String label="";
    protected int adviceResId = -1;
    protected int index;//position in the page view

    protected static int defaultStep=1;

    public final Vignette setAdviceResId(int adviceResId) {
        this.adviceResId = adviceResId;
        return this;
    }


    /////////////////////////////////////////////////////////////// CONSTRUCTOR
    public Vignette() {
        super();
        // Runs before subclass field initializers, so a value written here to a subclass field
        // that has an initializer is overwritten afterwards; inherited fields such as layoutRes
        // keep it.
        selectLayout();
    }


    //////////////////////////////////////// BIND VIEW
    @SuppressLint("InflateParams")
    public final void inflateInto(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent for layout params but not attached to it; the caller gets the
        // view from getRootView.
        bindView(inflater.inflate(R.layout.layout_vignette_template, parent, false));
    }


    public final void bindView(View view) {
        rootView = view;
        shareableLayout = rootView.findViewById(R.id.layout_vignette_template_shareable_layout);
        ViewStub contentStub = rootView.findViewById(R.id.layout_vignette_template_content_stub);
        // The stub needs its layout before inflate(), which replaces the stub in the hierarchy
        // with the content view and returns that view.
        contentStub.setLayoutResource(layoutRes);
        contentView = contentStub.inflate();
        adviceText = rootView.findViewById(R.id.layout_vignette_template_advice_and_website);
        applyAdviceStyle();
        // Called last, so subclasses see every view with the advice style already applied.
        onViewBound();
    }

    protected abstract void onViewBound();

    //////////////////////////////////////// INIT

    public final Vignette setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }


    protected abstract void selectLayout();


    ////////////////////////////////////// UTILS

    public final Vignette setLabel(String label) {
        this.label = label;
        return this;
    }

    public final Vignette prefixLabel(String label) {
        // E.g. label "week" prefixed with "car" becomes "car_week"; an empty label gives "car_".
        this.label = label + "_" + this.label;
        return this;
    }

    public final int getIndex() {
        return index;
    }

    public final Vignette setIndex(int index) {
        this.index = index;
        return this;
    }

    public final View getRootView() {
        return rootView;
    }


    public final void animateIn() {
        // Fires onActivate down the children before the card is dressed for capture.
        activate();
        shareableLayout.setBackgroundResource(R.drawable.primary_gradient_background);
        SpannableStringBuilder appendString = new SpannableStringBuilder();
        String linkToWebsite = AppContext.getString(R.string.website_url);

        if(personalized){
            appendString.append(AppContext.getString(R.string.website_and_you));
        }else{
            appendString.append(linkToWebsite);
        }

        // Colors the website address in fat wherever it occurs in the footer text.
        TextFormatter.highlightPattern(appendString, linkToWebsite, R.color.fat);
        adviceText.setVisibility(View.VISIBLE);
        // An advice card swaps its tiny fat advice style for a larger website line in nominal
        // color during capture; share() restores the advice afterwards.
        if (adviceResId != -1) {
            adviceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adviceText.getContext().getResources().getDimensionPixelSize(R.dimen.vignette_little_textSize));
            adviceText.setTextColor(AppContext.getColor(R.color.nominal_text));
        }
        adviceText.setText(appendString);

        //anim in
        final View layout = shareableLayout;
        Animation animation = AnimationUtils.loadAnimation(layout.getContext(), R.anim.false_short_anim);
        animation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout.setVisibility(View.VISIBLE);
                if (Vignette.this != null) {
                    // Capture runs at animation start, right after the layout is made visible, so
                    // the image shows the dressed card.
                    share();
                }
            }
        });
        layout.startAnimation(animation);
    }

    public final void share() {
        FragmentActivity activity = AppContext.getCallback();
        String appName = AppContext.getString(R.string.app_name);
        String sharingMessage = AppContext.getString(R.string.sharing_message);

        // Saved under an images folder as the app name plus .png, so every share writes to the
        // same file name.
        File file = ViewCapture.saveBitmap(ViewCapture.captureView(shareableLayout), "images", appName + ".png");
        if (file != null)
            file.setReadable(true, false);

        //FILE SHARE
        if (file != null) {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, "eu.dralero.kilometer_fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/PNG");
            // Lets the app picked in the chooser read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, sharingMessage));
        }
        // Runs whether or not a file was saved.
        Analytics.logShare(label);
        applyAdviceStyle();
        // Undoes animateIn's look: the advice text comes back and resource 0 removes the gradient
        // background.
        shareableLayout.setBackgroundResource(0);
        AppSession.tracker.userHasSharedSomething = true;
        AppSession.tracker.save();
    }

    private void applyAdviceStyle() {
        // -1 means no advice: the footer becomes INVISIBLE and keeps its space in the layout.
        if (adviceResId != -1) {
            adviceText.setVisibility(View.VISIBLE);
            adviceText.setText(adviceResId);
            adviceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adviceText.getContext().getResources().getDimensionPixelSize(R.dimen.vignette_tiniest_textSize));
            adviceText.setTextColor(AppContext.getColor(R.color.fat));
        } else {
            adviceText.setVisibility(View.INVISIBLE);
        }
    }
}
