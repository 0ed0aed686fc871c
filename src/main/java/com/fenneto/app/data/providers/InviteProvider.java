/*
 * Process-wide holder for an optional inviter id. The value is kept only in memory, and null means
 * no inviter is set.
 */
package com.fenneto.app.data.providers;

public class InviteProvider{

    private static InviteProvider mInstance;
    private Integer mInviter = null;

    public static InviteProvider getInstance() {
        if(mInstance == null) {
            mInstance = new InviteProvider();
        }
        return mInstance;
    }

    public void unsetInviter() {
        mInviter = null;
    }

    public Integer getInviter() {
        return mInviter;
    }

    /**
     * Boxes the int, so after this call hasInviter returns true until unsetInviter is called.
     */
    public void setInviter(int inviter) {
        mInviter = inviter;
    }

    public boolean hasInviter(){
        return mInviter != null;
    }
}
