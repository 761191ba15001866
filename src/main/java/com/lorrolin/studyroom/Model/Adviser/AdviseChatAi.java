/*
 * Wraps an AdviseChat with the remaining free quota and the cost of the next request, which is
 * exposed both raw and rounded up.
 */
package com.lorrolin.studyroom.Model.Adviser;

import java.io.Serializable;

public class AdviseChatAi implements Serializable {

    AdviseChat adviseChat;
    int freeQuota;
    double nextRequestCost;

    public static final int DEFAULT_FREE_REQ_QUOTA = 2;

    /**
     * Rounds up, so a cost of 2.3 shows as 3 and 3.0 stays 3.
     */
    public int getNextRequestCostCeil() {
        return (int) Math.ceil(nextRequestCost);
    }

    public AdviseChat getAdviseChat() {
        return adviseChat;
    }

    public int getFreeQuota() {
        return freeQuota;
    }

    public double getNextRequestCost() {
        return nextRequestCost;
    }

    public void setAdviseChat(AdviseChat adviseChat) {
        this.adviseChat = adviseChat;
    }

    public void setNextRequestCost(int nextRequestCost) {
        this.nextRequestCost = nextRequestCost;
    }
}
