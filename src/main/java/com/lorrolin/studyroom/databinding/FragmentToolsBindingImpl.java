/*
 * Binds the tools screen: a ConstraintLayout root holding a grid of fifteen included
 * ItemToolBinding tiles, plus a carousel, a caption TextView and a banner container, and fills
 * each tile's icon and title from app resources. The constructor maps the view tree into a 20-slot
 * array, passes the slots to the superclass fields, registers each tile as a contained binding and
 * calls invalidateAll. invalidateAll and the per-tile change handlers set bits in mDirtyFlags
 * while holding this object's lock. executeBindings later takes and clears those bits, sets tile
 * icons and titles only when bit 0x8000 is present, and then runs each tile's own pending
 * bindings. hasPendingBindings and setLifecycleOwner walk the same fifteen tiles.
 */
package com.lorrolin.studyroom.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.lorrolin.studyroom.BR;
import com.lorrolin.studyroom.R;

public class FragmentToolsBindingImpl extends FragmentToolsBinding  {

    /**
     * Describes the included layouts for mapBindings: which mapped view holds includes, which
     * layout each include inflates, and which array slot receives each include's binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed array slots, so mapBindings can place views found by id rather than
     * by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 20 is the total slot count: 0 is the root, 1 the grid, 2 to 16 the tiles and 17 to
        // 19 the views mapped by id. It must equal the count passed to mapBindings, because the
        // private constructor reads slots up to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1, the grid, holds fifteen item_tool includes whose bindings land in
        // slots 2 through 16, one slot per entry in the same position of the three arrays.
        sIncludes.setIncludes(1, 
            new String[] {"item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool", "item_tool"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
            new int[] {com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool, com.lorrolin.studyroom.R.layout.item_tool});
        sViewsWithIds = new SparseIntArray();
        // The carousel, its caption and the banner end up in slots 17, 18 and 19, which the
        // private constructor casts to ImageCarousel, TextView and BannerContainer.
        sViewsWithIds.put(com.lorrolin.studyroom.R.id.carouselView, 17);
        sViewsWithIds.put(com.lorrolin.studyroom.R.id.carousel_caption_textView, 18);
        sViewsWithIds.put(com.lorrolin.studyroom.R.id.standardBanner, 19);
    }
    /**
     * Root ConstraintLayout taken from slot 0; the constructor uses it only to clear its tag after
     * mapping.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the root view once with mapBindings, which fills an Object array with views and
     * included bindings by slot index. It then delegates to the private constructor, which reads
     * those slots.
     */
    public FragmentToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of local field ids this binding observes, matching cases 0 to 14 in
        // onFieldChange. Each argument is read from a fixed slot and cast, so the slot numbers
        // here must stay in step with sIncludes and sViewsWithIds; a mismatched type fails with a
        // ClassCastException.
        super(bindingComponent, root, 15
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[7]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (org.imaginativeworld.whynotimagecarousel.ImageCarousel) bindings[17]
            , (com.google.android.material.circularreveal.CircularRevealGridLayout) bindings[1]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[16]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[6]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[2]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[5]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[10]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[14]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[9]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[12]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[11]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[8]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[3]
            , (ir.tapsell.mediation.ad.views.banner.BannerContainer) bindings[19]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[15]
            , (com.lorrolin.studyroom.databinding.ItemToolBinding) bindings[13]
            );
        // Registering a tile as a contained binding makes this binding its container, so rebind
        // requests from the tile are routed to this binding. All fifteen tiles are registered.
        setContainedBinding(this.advisersButton);
        setContainedBinding(this.aiButton);
        // Clears the tag that mapBindings used to find this view, so no view keeps a binding
        // marker once mapping is done.
        this.gridLayout.setTag(null);
        setContainedBinding(this.inviteButton);
        setContainedBinding(this.leitnerButton);
        setContainedBinding(this.libraryButton);
        setContainedBinding(this.marketButton);
        setContainedBinding(this.matchButton);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.myClassesButton);
        setContainedBinding(this.myFamilyButton);
        setContainedBinding(this.notesButton);
        setContainedBinding(this.planButton);
        setContainedBinding(this.raqibYabButton);
        setContainedBinding(this.scoreCoinButton);
        setContainedBinding(this.themeButton);
        setContainedBinding(this.todoButton);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first bind. invalidateAll replaces the all-ones starting value of
        // mDirtyFlags with 0x8000, the only bit that makes executeBindings load icons and titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any tile bits already pending are dropped. Nothing is lost,
        // because the 0x8000 pass rewrites every tile's icon and title, and each tile is
        // invalidated directly just below.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Each tile is invalidated outside the lock. requestRebind then schedules this binding's
        // pass, and that pass runs every tile's bindings through executeBindingsOn.
        libraryButton.invalidateAll();
        scoreCoinButton.invalidateAll();
        aiButton.invalidateAll();
        marketButton.invalidateAll();
        leitnerButton.invalidateAll();
        advisersButton.invalidateAll();
        raqibYabButton.invalidateAll();
        myFamilyButton.invalidateAll();
        matchButton.invalidateAll();
        planButton.invalidateAll();
        notesButton.invalidateAll();
        todoButton.invalidateAll();
        myClassesButton.invalidateAll();
        themeButton.invalidateAll();
        inviteButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first, under the lock. It returns true at the first
        // dirty bit or the first tile with pending work, and returns false only after all fifteen
        // tiles report clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The tile checks run after the lock is released, so the flags and the tiles are read at
        // slightly different moments. A tile that becomes dirty in between is still caught here or
        // by its own rebind request.
        if (libraryButton.hasPendingBindings()) {
            return true;
        }
        if (scoreCoinButton.hasPendingBindings()) {
            return true;
        }
        if (aiButton.hasPendingBindings()) {
            return true;
        }
        if (marketButton.hasPendingBindings()) {
            return true;
        }
        if (leitnerButton.hasPendingBindings()) {
            return true;
        }
        if (advisersButton.hasPendingBindings()) {
            return true;
        }
        if (raqibYabButton.hasPendingBindings()) {
            return true;
        }
        if (myFamilyButton.hasPendingBindings()) {
            return true;
        }
        if (matchButton.hasPendingBindings()) {
            return true;
        }
        if (planButton.hasPendingBindings()) {
            return true;
        }
        if (notesButton.hasPendingBindings()) {
            return true;
        }
        if (todoButton.hasPendingBindings()) {
            return true;
        }
        if (myClassesButton.hasPendingBindings()) {
            return true;
        }
        if (themeButton.hasPendingBindings()) {
            return true;
        }
        if (inviteButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Sets the owner on this binding first and then passes the same owner to each tile, so
        // observation inside every tile follows the same owner. A null owner is passed on
        // unchanged to each tile.
        super.setLifecycleOwner(lifecycleOwner);
        libraryButton.setLifecycleOwner(lifecycleOwner);
        scoreCoinButton.setLifecycleOwner(lifecycleOwner);
        aiButton.setLifecycleOwner(lifecycleOwner);
        marketButton.setLifecycleOwner(lifecycleOwner);
        leitnerButton.setLifecycleOwner(lifecycleOwner);
        advisersButton.setLifecycleOwner(lifecycleOwner);
        raqibYabButton.setLifecycleOwner(lifecycleOwner);
        myFamilyButton.setLifecycleOwner(lifecycleOwner);
        matchButton.setLifecycleOwner(lifecycleOwner);
        planButton.setLifecycleOwner(lifecycleOwner);
        notesButton.setLifecycleOwner(lifecycleOwner);
        todoButton.setLifecycleOwner(lifecycleOwner);
        myClassesButton.setLifecycleOwner(lifecycleOwner);
        themeButton.setLifecycleOwner(lifecycleOwner);
        inviteButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change from one observed tile, identified by local field id 0 to 14, to
        // that tile's handler. Any other id falls through and returns false, meaning nothing here
        // needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeMatchButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 1 :
                return onChangeTodoButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 2 :
                return onChangeInviteButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 3 :
                return onChangeMarketButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 4 :
                return onChangeLeitnerButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 5 :
                return onChangePlanButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 6 :
                return onChangeNotesButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 7 :
                return onChangeScoreCoinButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 8 :
                return onChangeThemeButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 9 :
                return onChangeMyClassesButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 10 :
                return onChangeMyFamilyButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 11 :
                return onChangeAiButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 12 :
                return onChangeRaqibYabButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 13 :
                return onChangeLibraryButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
            case 14 :
                return onChangeAdvisersButton((com.lorrolin.studyroom.databinding.ItemToolBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, a whole-object change, by ORing one bit into
     * mDirtyFlags and returning true so a rebind is requested; any other field id returns false.
     * For example, a theme tile change sets 0x100. Since 0x100 & 0x8000 is 0, the next
     * executeBindings skips reloading icons and titles and only runs each tile's own bindings.
     */
    private boolean onChangeMatchButton(com.lorrolin.studyroom.databinding.ItemToolBinding MatchButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTodoButton(com.lorrolin.studyroom.databinding.ItemToolBinding TodoButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInviteButton(com.lorrolin.studyroom.databinding.ItemToolBinding InviteButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMarketButton(com.lorrolin.studyroom.databinding.ItemToolBinding MarketButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeitnerButton(com.lorrolin.studyroom.databinding.ItemToolBinding LeitnerButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlanButton(com.lorrolin.studyroom.databinding.ItemToolBinding PlanButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotesButton(com.lorrolin.studyroom.databinding.ItemToolBinding NotesButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScoreCoinButton(com.lorrolin.studyroom.databinding.ItemToolBinding ScoreCoinButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThemeButton(com.lorrolin.studyroom.databinding.ItemToolBinding ThemeButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyClassesButton(com.lorrolin.studyroom.databinding.ItemToolBinding MyClassesButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyFamilyButton(com.lorrolin.studyroom.databinding.ItemToolBinding MyFamilyButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAiButton(com.lorrolin.studyroom.databinding.ItemToolBinding AiButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRaqibYabButton(com.lorrolin.studyroom.databinding.ItemToolBinding RaqibYabButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLibraryButton(com.lorrolin.studyroom.databinding.ItemToolBinding LibraryButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The last tile handler uses bit 14 (0x4000), leaving 0x8000 free for the full pass that
     * invalidateAll requests.
     */
    private boolean onChangeAdvisersButton(com.lorrolin.studyroom.databinding.ItemToolBinding AdvisersButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while this method
        // runs sets fresh bits and leads to a later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every icon and title starts as null and stays null unless bit 0x8000 was set. They are
        // pushed to the tiles only under the same test, so these nulls never reach a tile.
        android.graphics.drawable.Drawable advisersButtonIcon = null;
        java.lang.String advisersButtonTitle = null;
        android.graphics.drawable.Drawable aiButtonIcon = null;
        java.lang.String aiButtonTitle = null;
        android.graphics.drawable.Drawable inviteButtonIcon = null;
        java.lang.String inviteButtonTitle = null;
        android.graphics.drawable.Drawable leitnerButtonIcon = null;
        java.lang.String leitnerButtonTitle = null;
        android.graphics.drawable.Drawable libraryButtonIcon = null;
        java.lang.String libraryButtonTitle = null;
        android.graphics.drawable.Drawable marketButtonIcon = null;
        java.lang.String marketButtonTitle = null;
        android.graphics.drawable.Drawable matchButtonIcon = null;
        java.lang.String matchButtonTitle = null;
        android.graphics.drawable.Drawable myClassesButtonIcon = null;
        java.lang.String myClassesButtonTitle = null;
        android.graphics.drawable.Drawable myFamilyButtonIcon = null;
        java.lang.String myFamilyButtonTitle = null;
        android.graphics.drawable.Drawable notesButtonIcon = null;
        java.lang.String notesButtonTitle = null;
        android.graphics.drawable.Drawable planButtonIcon = null;
        java.lang.String planButtonTitle = null;
        android.graphics.drawable.Drawable raqibYabButtonIcon = null;
        java.lang.String raqibYabButtonTitle = null;
        android.graphics.drawable.Drawable scoreCoinButtonIcon = null;
        java.lang.String scoreCoinButtonTitle = null;
        android.graphics.drawable.Drawable themeButtonIcon = null;
        java.lang.String themeButtonTitle = null;
        android.graphics.drawable.Drawable todoButtonIcon = null;
        java.lang.String todoButtonTitle = null;

        // Resources are resolved from the root view's context on each full pass.
        // AppCompatResources.getDrawable resolves drawables through AppCompat, which also handles
        // vector drawables on older API levels.
        if ((dirtyFlags & 0x8000L) != 0) {
                // Each tile pairs one drawable with one string resource; changing a tile's look
                // means changing both lines here, and the matching setIcon and setTitle calls
                // below stay as they are.
                advisersButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.intro_boygirl_adviser);
                advisersButtonTitle = getRoot().getResources().getString(R.string.text_advising_and_teaching);
                aiButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.icon_ai);
                aiButtonTitle = getRoot().getResources().getString(R.string.text_a_i);
                inviteButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_invite_24);
                inviteButtonTitle = getRoot().getResources().getString(R.string.text_invite_friends);
                leitnerButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.flash_card_icon);
                leitnerButtonTitle = getRoot().getResources().getString(R.string.text_leitner_box);
                libraryButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.library_icon);
                libraryButtonTitle = getRoot().getResources().getString(R.string.text_library);
                marketButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_shopping_cart_24);
                marketButtonTitle = getRoot().getResources().getString(R.string.text_market);
                matchButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.competition_icon);
                matchButtonTitle = getRoot().getResources().getString(R.string.text_match);
                myClassesButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.class_icon);
                myClassesButtonTitle = getRoot().getResources().getString(R.string.text_my_classes);
                myFamilyButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.family_icon);
                myFamilyButtonTitle = getRoot().getResources().getString(R.string.text_my_family);
                notesButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_note_alt_24);
                notesButtonTitle = getRoot().getResources().getString(R.string.text_blackboard);
                planButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.seven_days_icon);
                planButtonTitle = getRoot().getResources().getString(R.string.title_daily_and_weekly_plan_frag);
                raqibYabButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.searching_icon);
                raqibYabButtonTitle = getRoot().getResources().getString(R.string.text_competitor_finder);
                scoreCoinButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_gold_coin);
                scoreCoinButtonTitle = getRoot().getResources().getString(R.string.text_score_coin_purchase);
                themeButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_baseline_color_pallete_24);
                themeButtonTitle = getRoot().getResources().getString(R.string.text_theme);
                todoButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.checklist_icon);
                todoButtonTitle = getRoot().getResources().getString(R.string.fragment_todo_title);
        }
        // Same bit test as above, so values are applied only in the pass that loaded them. With
        // dirtyFlags equal to 0x2000 (a library tile change), neither block runs.
        if ((dirtyFlags & 0x8000L) != 0) {
            // Each tile receives its icon and title as binding variables; the tiles' own bindings
            // are then carried out in this same pass by executeBindingsOn below.
            this.advisersButton.setIcon(advisersButtonIcon);
            this.advisersButton.setTitle(advisersButtonTitle);
            this.aiButton.setIcon(aiButtonIcon);
            this.aiButton.setTitle(aiButtonTitle);
            this.inviteButton.setIcon(inviteButtonIcon);
            this.inviteButton.setTitle(inviteButtonTitle);
            this.leitnerButton.setIcon(leitnerButtonIcon);
            this.leitnerButton.setTitle(leitnerButtonTitle);
            this.libraryButton.setIcon(libraryButtonIcon);
            this.libraryButton.setTitle(libraryButtonTitle);
            this.marketButton.setIcon(marketButtonIcon);
            this.marketButton.setTitle(marketButtonTitle);
            this.matchButton.setIcon(matchButtonIcon);
            this.matchButton.setTitle(matchButtonTitle);
            this.myClassesButton.setIcon(myClassesButtonIcon);
            this.myClassesButton.setTitle(myClassesButtonTitle);
            this.myFamilyButton.setIcon(myFamilyButtonIcon);
            this.myFamilyButton.setTitle(myFamilyButtonTitle);
            this.notesButton.setIcon(notesButtonIcon);
            this.notesButton.setTitle(notesButtonTitle);
            this.planButton.setIcon(planButtonIcon);
            this.planButton.setTitle(planButtonTitle);
            this.raqibYabButton.setIcon(raqibYabButtonIcon);
            this.raqibYabButton.setTitle(raqibYabButtonTitle);
            this.scoreCoinButton.setIcon(scoreCoinButtonIcon);
            this.scoreCoinButton.setTitle(scoreCoinButtonTitle);
            this.themeButton.setIcon(themeButtonIcon);
            this.themeButton.setTitle(themeButtonTitle);
            this.todoButton.setIcon(todoButtonIcon);
            this.todoButton.setTitle(todoButtonTitle);
        }
        // Runs on every pass, whichever bits were set. A change inside one tile is therefore
        // flushed here together with any other tile that has pending work, in this fixed order.
        executeBindingsOn(libraryButton);
        executeBindingsOn(scoreCoinButton);
        executeBindingsOn(aiButton);
        executeBindingsOn(marketButton);
        executeBindingsOn(leitnerButton);
        executeBindingsOn(advisersButton);
        executeBindingsOn(raqibYabButton);
        executeBindingsOn(myFamilyButton);
        executeBindingsOn(matchButton);
        executeBindingsOn(planButton);
        executeBindingsOn(notesButton);
        executeBindingsOn(todoButton);
        executeBindingsOn(myClassesButton);
        executeBindingsOn(themeButton);
        executeBindingsOn(inviteButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): matchButton
        flag 1 (0x2L): todoButton
        flag 2 (0x4L): inviteButton
        flag 3 (0x8L): marketButton
        flag 4 (0x10L): leitnerButton
        flag 5 (0x20L): planButton
        flag 6 (0x40L): notesButton
        flag 7 (0x80L): scoreCoinButton
        flag 8 (0x100L): themeButton
        flag 9 (0x200L): myClassesButton
        flag 10 (0x400L): myFamilyButton
        flag 11 (0x800L): aiButton
        flag 12 (0x1000L): raqibYabButton
        flag 13 (0x2000L): libraryButton
        flag 14 (0x4000L): advisersButton
        flag 15 (0x8000L): null
    flag mapping end*/
}
