package com.almerel.video.slideshow.act;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.q;

import app.slideshow.ui.SelectedImageAdapter;

import com.almerel.video.slideshow.views.EmptyRecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import h.a_2;
import h.h_2;

import java.util.ArrayList;

import q0.e_2;

/**
 * Screen listing the selected photos in a two-column grid. When opened from the preview screen,
 * leaving it hands a result back instead of starting the preview again.
 */
public class PicSwapFiles extends h_2 {
    public SelectedImageAdapter adapter;
    public EmptyRecyclerView photoList;
    public boolean fromPreview = false;
    public TouchCallback touchCallback = new TouchCallback();
    public MyAppUniLoaders loaders;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_file);
        Intent intent = getIntent();
        // Only the presence of the extra matters, not its value. It decides how back and the menu
        // item leave this screen.
        this.fromPreview = intent.hasExtra("extra_from_preview");
        this.loaders = MyAppUniLoaders.instance;
        // Set here and cleared only in returnToPreview, so it stays true while this screen is the
        // one being left.
        this.loaders.isAdShown = true;
        Toolbar toolbar = (Toolbar) findViewById(R.id.spcmBirth1s93);
        F(toolbar);
        a_2 actionBar = D();
        if (actionBar != null) {
            actionBar.p();
            actionBar.n(false);
        }
        // A fresh start shows the spcmtxtf29 string. A restore reuses the title written under
        // "actionBarTitle" in onSaveInstanceState.
        if (savedInstanceState == null) {
            String appName = getResources().getString(R.string.spcmtxtf29);
            if (D() != null) {
                D().s((CharSequence) appName);
            }
        } else {
            String title = (String) savedInstanceState.getCharSequence("actionBarTitle");
            if (D() != null) {
                D().s(title);
            }
        }
        this.photoList = (EmptyRecyclerView) findViewById(R.id.spcmBirth4s50);
        // Two columns; the third argument is the orientation value passed to GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, 1);
        this.adapter = new SelectedImageAdapter(this);
        this.photoList.setLayoutManager(layoutManager);
        this.photoList.setItemAnimator(new l_2());
        this.photoList.setEmptyView(findViewById(R.id.spcmBirth4s51));
        this.photoList.setAdapter(this.adapter);
        q itemTouchHelper = new q(this.touchCallback);
        EmptyRecyclerView recyclerView = this.photoList;
        RecyclerView attached = itemTouchHelper.r;
        // Rebinding is skipped when the helper already belongs to this list, so its listeners are
        // never registered twice on the same list.
        if (attached != recyclerView) {
            // detach the helper from the list it was attached to before
            if (attached != null) {
                attached.c0(itemTouchHelper);
                RecyclerView previous = itemTouchHelper.r;
                RecyclerView.q touchListener = itemTouchHelper.z;
                previous.z.remove(touchListener);
                if (previous.A == touchListener) {
                    previous.A = null;
                }
                ArrayList listeners = itemTouchHelper.r.L;
                if (listeners != null) {
                    listeners.remove(itemTouchHelper);
                }
                // The count is fixed before the loop and every pass reads element 0; the list is
                // then cleared regardless.
                int size = itemTouchHelper.p.size();
                while (--size >= 0) {
                    q.f_2 recoverAnimation = (q.f_2) itemTouchHelper.p.get(0);
                    recoverAnimation.g.cancel();
                    itemTouchHelper.m.a(recoverAnimation.e);
                }
                itemTouchHelper.p.clear();
                itemTouchHelper.w = null;
                VelocityTracker velocityTracker = itemTouchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.t = null;
                }
                q.e_2 gestureListener = itemTouchHelper.y;
                if (gestureListener != null) {
                    gestureListener.j = false;
                    itemTouchHelper.y = null;
                }
                if (itemTouchHelper.x != null) {
                    itemTouchHelper.x = null;
                }
            }
            // attach the helper to the photo list
            itemTouchHelper.r = recyclerView;
            // A null target leaves the helper detached, with nothing registered anywhere.
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                // The swipe escape thresholds come from the target list's own resources, so they
                // scale with its display.
                itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.q_2 = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
                itemTouchHelper.r.h(itemTouchHelper);
                RecyclerView target = itemTouchHelper.r;
                RecyclerView.q touchListener = itemTouchHelper.z;
                target.z.add(touchListener);
                RecyclerView list = itemTouchHelper.r;
                if (list.L == null) {
                    list.L = new ArrayList<>();
                }
                list.L.add(itemTouchHelper);
                itemTouchHelper.y = itemTouchHelper.new e_2();
                itemTouchHelper.x = new e_2(itemTouchHelper.r.getContext(), itemTouchHelper.y);
            }
        }
        D().q(true);
        // The banner container is collapsed to zero height. Any exception here, such as the view
        // being absent from the layout, is swallowed.
        try {
            ((RelativeLayout) findViewById(R.id.relBannerAds123)).getLayoutParams().height = 0;
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Falls back to the app_name string when there is no action bar, so the key is always
        // written for the restore path in onCreate.
        outState.putCharSequence("actionBarTitle", this.D() != null ? (String) this.D().f() : this.getString(R.string.app_name));
        super.onSaveInstanceState(outState);
    }

    public final void returnToPreview() {
        this.loaders.isAdShown = false;
        if (this.fromPreview) {
            // -1 is Activity.RESULT_OK.
            this.setResult(-1);
            this.finish();
        } else {
            Intent intent = new Intent(this, PreviewVideoFiles.class);
            intent.setFlags(32768);
            intent.setFlags(67108864);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Only a screen opened from preview goes through returnToPreview on back. Otherwise the
        // default back runs and isAdShown is left as set in onCreate.
        if (this.fromPreview) {
            this.returnToPreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.sel_op1, menu);
        // The shared menu resource also holds spcmBirth5s1, which this screen drops. spcmBirth5s2
        // stays and is handled in onOptionsItemSelected.
        menu.removeItem(R.id.spcmBirth5s1);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final View onCreateView(View parent, java.lang.String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(java.lang.String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Even after handling the item, the call falls through to super, and super's result is
        // returned.
        if (item.getItemId() == R.id.spcmBirth5s2) {
            this.returnToPreview();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        super.onRestart();
        if (this.adapter != null) {
            this.adapter.d();
        }
    }

    /**
     * Declares no members of its own; the instance is handed to q in onCreate.
     */
    public final class TouchCallback extends q.d_2 {
    }
}
