/*
 * Binds a layout holding four audio ImageButtons (on, off and a gray variant of each), a
 * SurfaceView for video, a display-name text, a profile image and an initials text on an image
 * background, all inside a default-background ConstraintLayout. inflate creates the tree from
 * baby_window and passes it to bind. bind resolves ten children by ID and reuses the root itself
 * as videoBoxHolder rather than searching for it.
 */
package com.example.reveconference.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.reveconference.R;

/**
 * videoBoxHolder and getRoot return the same ConstraintLayout object, so a change made through
 * either one affects the whole bound tree.
 */
public final class BabyWindowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton audioOff;

    @NonNull
    public final ImageButton audioOffGray;

    @NonNull
    public final ImageButton audioOn;

    @NonNull
    public final ImageButton audioOnGray;

    @NonNull
    public final ConstraintLayout defaultParticipantBackground;

    @NonNull
    public final TextView displayname;

    @NonNull
    public final ImageView initialsBackground;

    @NonNull
    public final ImageView ivParticipantPropic;

    @NonNull
    public final TextView tvInitials;

    /**
     * Not a separate child: bind assigns the root view itself here.
     */
    @NonNull
    public final ConstraintLayout videoBoxHolder;

    @NonNull
    public final SurfaceView videobox;

    private BabyWindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton audioOff,
            @NonNull ImageButton audioOffGray, @NonNull ImageButton audioOn,
            @NonNull ImageButton audioOnGray,
            @NonNull ConstraintLayout defaultParticipantBackground,
            @NonNull TextView displayname, @NonNull ImageView initialsBackground,
            @NonNull ImageView ivParticipantPropic, @NonNull TextView tvInitials,
            @NonNull ConstraintLayout videoBoxHolder, @NonNull SurfaceView videobox) {
        this.rootView = rootView;
        this.audioOff = audioOff;
        this.audioOffGray = audioOffGray;
        this.audioOn = audioOn;
        this.audioOnGray = audioOnGray;
        this.defaultParticipantBackground = defaultParticipantBackground;
        this.displayname = displayname;
        this.initialsBackground = initialsBackground;
        this.ivParticipantPropic = ivParticipantPropic;
        this.tvInitials = tvInitials;
        this.videoBoxHolder = videoBoxHolder;
        this.videobox = videobox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BabyWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BabyWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is decided by the flag below.
        View root = inflater.inflate(R.layout.baby_window, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BabyWindowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID for the error below.
        int id;
        // Lookups run in field order and id holds the ID last searched; for example, if both
        // audioOn_gray and videobox are missing, the message reports audioOn_gray.
        missingId: {
            id = R.id.audioOff;
            ImageButton audioOff = ViewBindings.findChildViewById(rootView, id);
            if (audioOff == null) {
                break missingId;
            }

            id = R.id.audioOff_gray;
            ImageButton audioOffGray = ViewBindings.findChildViewById(rootView, id);
            if (audioOffGray == null) {
                break missingId;
            }

            id = R.id.audioOn;
            ImageButton audioOn = ViewBindings.findChildViewById(rootView, id);
            if (audioOn == null) {
                break missingId;
            }

            id = R.id.audioOn_gray;
            ImageButton audioOnGray = ViewBindings.findChildViewById(rootView, id);
            if (audioOnGray == null) {
                break missingId;
            }

            // The found view is assigned as a ConstraintLayout, so if the layout puts a different
            // widget type under this ID, this assignment throws ClassCastException.
            id = R.id.default_participant_background;
            ConstraintLayout defaultParticipantBackground = ViewBindings.findChildViewById(rootView, id);
            if (defaultParticipantBackground == null) {
                break missingId;
            }

            id = R.id.displayname;
            TextView displayname = ViewBindings.findChildViewById(rootView, id);
            if (displayname == null) {
                break missingId;
            }

            id = R.id.initials_background;
            ImageView initialsBackground = ViewBindings.findChildViewById(rootView, id);
            if (initialsBackground == null) {
                break missingId;
            }

            id = R.id.iv_participant_propic;
            ImageView ivParticipantPropic = ViewBindings.findChildViewById(rootView, id);
            if (ivParticipantPropic == null) {
                break missingId;
            }

            id = R.id.tv_initials;
            TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
            if (tvInitials == null) {
                break missingId;
            }

            // No lookup and no break here: the holder is the root, so this step can fail only
            // through the cast, and id keeps the tv_initials value until the next assignment.
            ConstraintLayout videoBoxHolder = (ConstraintLayout) rootView;

            id = R.id.videobox;
            SurfaceView videobox = ViewBindings.findChildViewById(rootView, id);
            if (videobox == null) {
                break missingId;
            }

            // rootView is passed twice in effect, once as the root and once as videoBoxHolder.
            return new BabyWindowBinding((ConstraintLayout) rootView, audioOff, audioOffGray,
                    audioOn, audioOnGray, defaultParticipantBackground, displayname,
                    initialsBackground, ivParticipantPropic, tvInitials, videoBoxHolder, videobox);
        }
        // Converts the first missing ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
