/*
 * Keeps one shared record of the five onboarding to-do steps (account, sizes, following,
 * favorites, photos) and keeps it in step with the server. initialize fetches the server state
 * and, when the to-do applies, copies it in through parseTodoObject. setProgress records one local
 * action, recomputes the steps, tracks analytics for newly finished steps and sends the change
 * back. Each recompute runs updateProgress, which also posts a badge count of the steps still
 * open. Indexes 0 to 4 of the progress flags, the icons and getLabels all refer to the same steps.
 */
package com.fenneto.app.data.services;

import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Notification;
import com.fenneto.app.data.models.legacyapi.TodoWrapper;
import com.fenneto.app.events.BadgeCountUpdateEvent;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;

import org.greenrobot.eventbus.EventBus;

public class TodoProgress {
    private static TodoProgress instance;

    /**
     * setProgress does nothing unless this is true; initialize sets it from the server, and finish
     * clears it.
     */
    private boolean mTodo = false;
    private int mProgressTotal;
    /**
     * Icon names by step index, matching the order of getLabels.
     */
    private String[] mIcons = new String[5];

    private boolean mAccount = true;
    private boolean mSize = false, mShoeSize = false;
    private boolean mCoverImage = false, mProfileImage = false;

    /**
     * Counters that setProgress raises by one per action and stops raising at 5, the threshold for
     * their steps.
     */
    private int mFavorite = 0, mFollow = 0;

    /**
     * Step flags. Indexes 1 to 4 only go from false to true, while index 0 is overwritten from
     * mAccount on every update.
     */
    private boolean[] mProgress = new boolean[5];

    /**
     * ACCOUNT has no case in setProgress, so passing it leaves the field name null and returns
     * without any change.
     */
    public enum ProgressField {
        SIZE,
        SHOE_SIZE,
        COVER_IMAGE,
        PROFILE_IMAGE,
        ACCOUNT,
        FOLLOW,
        FAVORITE
    }

    public static TodoProgress getInstance() {
        if(instance == null){
            instance = new TodoProgress();
        }
        return instance;
    }

    /**
     * Runs updateProgress before the icons are filled, which works because no notification is
     * built when showNotifications is false; with mAccount true, this posts a badge count of 4.
     */
    private TodoProgress() {
        updateProgress(false);
        mIcons[0] = "user";
        mIcons[1] = "tasks";
        mIcons[2] = "users";
        mIcons[3] = "heart";
        mIcons[4] = "picture-o";
    }

    /**
     * Updates the stored progress on the todo
     *
     * @param showNotifications If true it tracks events for newly completed goals.
     */
    private void updateProgress(boolean showNotifications) {
        // newProgress refers to the same array as mProgress, so each step is written in place.
        boolean[] newProgress = mProgress;
        mProgressTotal = 0;

        // Prepare for analytics
        int updatedProgressPoint = 0;

        // Account
        newProgress[0] = mAccount;

        // Size and shoe size
        if (!mProgress[1] && mSize && mShoeSize) {
            newProgress[1] = true;
            // When several steps finish in one update, the highest index is kept. For example,
            // favorites and photos finishing together leave 4, so only the photos step is named.
            updatedProgressPoint = 1;

            if (showNotifications) {
                UWEventHelper.INSTANCE.trackEvent(Event.COMPLETED_SIZE_SETTINGS_ONBOARDING);
            }
        }

        // Follow
        if (!mProgress[2] && mFollow >= 5) {
            newProgress[2] = true;
            updatedProgressPoint = 2;
            if (showNotifications) {
                UWEventHelper.INSTANCE.trackEvent(Event.COMPLETED_FOLLOWING_ONBOARDING);
            }
        }

        // Favorite
        if (!mProgress[3] && mFavorite >= 5) {
            newProgress[3] = true;
            updatedProgressPoint = 3;
            if (showNotifications) {
                UWEventHelper.INSTANCE.trackEvent(Event.COMPLETED_FAVORITES_ONBOARDING);
            }
        }

        // Cover image and profile image
        if (!mProgress[4] && mProfileImage && mCoverImage) {
            newProgress[4] = true;
            updatedProgressPoint = 4;

            if (showNotifications) {
                UWEventHelper.INSTANCE.trackEvent(Event.COMPLETED_PICTURES_ONBOARDING);
            }
        }

        // compute total progress
        for(boolean progress: newProgress){
            // Counts every true flag, including the account flag at index 0.
            if (progress){
                mProgressTotal++;
            }
        }

        // Build a notification for the finished step
        if(showNotifications && updatedProgressPoint > 0){
            Notification newStepNotification = new Notification();
            newStepNotification.message = UWText.get("todo_finished_step", (new String[]{getLabels()[updatedProgressPoint]}));
            newStepNotification.icon = mIcons[updatedProgressPoint];
            newStepNotification.ios_url = "fenneto://fenneto.com/nl/to-do";
        }

        // The badge shows the steps still open, for example 5 minus 3 done gives 2.
        EventBus.getDefault().post(new BadgeCountUpdateEvent(null, null, null, mProgress.length - mProgressTotal));
    }

    /**
     * Copies the server's counters and flags, then recomputes without tracking events. A step that
     * is already true stays true even if the server reports it as unfinished.
     */
    private void parseTodoObject(TodoWrapper.Todo todo) {
        mFavorite = todo.favorite;
        mFollow = todo.follow;
        mCoverImage = todo.profile.cover;
        mProfileImage = todo.profile.profile;
        mShoeSize = todo.size.shoe_size;
        mSize = todo.size.size;

        updateProgress(false);
    }

    /**
     * Initialize the globally kept to-do object.
     */
    public void initialize() {
        // Same fetch as the callback form, with no callback to notify.
        initialize(null);
    }

    public void initialize(final UWCallback<BaseModel> callback) {
        RestService.getUWEndPoint().getTodoProgress(true).enqueue(new UWNNCallback<TodoWrapper>() {
            @Override
            public void success(TodoWrapper response) {
                if (response.getSuccess()) {
                    // The to-do applies only when has_chat is false, and only then is the server
                    // progress copied in. The callback below receives the response whether or not
                    // the request succeeded.
                    TodoProgress.this.mTodo = !response.progress.has_chat;

                    if (TodoProgress.this.mTodo) {
                        parseTodoObject(response.progress);
                    }
                }

                if (callback != null) {
                    callback.success(response);
                }
            }
        });
    }

    public int getTotalProgress() {
        return mProgressTotal;
    }

    /**
     * position must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
     */
    public boolean getProgress(int position) {
        return mProgress[position];
    }

    public void setProgress(ProgressField field) {
        if (!mTodo)
            return;

        String field_name = null, field_value = null;

        switch (field) {
            case SIZE:
                mSize = true;
                field_name = "todo_size_size";
                field_value = "1";
                break;
            case SHOE_SIZE:
                mShoeSize = true;
                field_name = "todo_size_shoe_size";
                field_value = "1";
                break;
            case COVER_IMAGE:
                mCoverImage = true;
                field_name = "todo_profile_cover";
                field_value = "1";
                break;
            case PROFILE_IMAGE:
                mProfileImage = true;
                field_name = "todo_profile_profile";
                field_value = "1";
                break;
            case FAVORITE:
                // Once the count is 5, further FAVORITE calls leave the field name null and return
                // without contacting the server. For example, with a count of 4 the count becomes
                // 5, "5" is sent, and step 3 completes.
                if (mFavorite < 5) {
                    field_value = "" + (++mFavorite);
                    field_name = "todo_favorite";
                }
                break;
            case FOLLOW:
                if (mFollow < 5) {
                    field_value = "" + (++mFollow);
                    field_name = "todo_follow";
                }
                break;
        }

        if (field_name == null || field_value == null) {
            return;
        }

        // Tracks an analytics event for each step that this action finishes.
        updateProgress(true);

        Boolean isCompleted = null;
        // Only when all five steps are done is the completed flag sent as true; otherwise the
        // server receives null for it.
        if (mProgressTotal == 5) {
            isCompleted = true;
        }

        if (isCompleted != null && isCompleted) {
            UWEventHelper.INSTANCE.trackEvent(Event.COMPLETED_ONBOARDING);
        }

        // Sends the change without waiting for it; the response is ignored.
        RestService.getUWEndPoint().setTodoProgress(field_name, field_value, isCompleted).enqueue(new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel response) { }
        });
    }

    public boolean isEnabled() {
        return mTodo;
    }

    /**
     * Builds a new array of translated texts on each call, in step-index order.
     */
    public String[] getLabels() {
        String[] todoLabels = new String[5];

        todoLabels[0] = UWText.get("login_create_account");
        todoLabels[1] = UWText.get("todo_enter_sizes");
        todoLabels[2] = UWText.get("todo_follow_users");
        todoLabels[3] = UWText.get("todo_favorite_products");
        todoLabels[4] = UWText.get("todo_add_photos");

        return todoLabels;
    }

    public String[] getIcons() {
        return mIcons;
    }

    /**
     * Stops further setProgress calls from taking effect; the recorded progress is kept.
     */
    public void finish() {
        mTodo = false;
    }
}
