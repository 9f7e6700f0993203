/*
 * Process-wide singleton holding navigation breadcrumbs, pay-flow source strings and a status
 * code, and forwarding named events to MobclickAgent. Each of the eight stacks holds at most one
 * value: a push first pops any value present, then pushes the new one, and a pop returns it, or ""
 * or 0 when empty. Some methods use a stack named differently from themselves: pushUrl and popUrl
 * share homeStack, pushHome writes the nameStack that popName reads, and pushName writes the
 * urlStack that popHome reads. None of the methods is synchronized.
 */
package com.sysaza.live.utils;

import com.sysaza.live.SocialApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

public class StatsTracker {

    /**
     * The fields start non-null, and under the push methods each stack is never more than one
     * element deep.
     */
    private Stack<String> urlStack = new Stack<>();
    private Stack<String> tabStack = new Stack<>();
    private Stack<Integer> indexStack = new Stack<>();
    private Stack<String> titleStack = new Stack<>();
    private Stack<String> homeStack = new Stack<>();
    private Stack<Integer> idStack = new Stack<>();
    private Stack<String> nameStack = new Stack<>();
    private Stack<String> pathStack = new Stack<>();

    public static StatsTracker getInstance() {
        return StatsTracker.InstanceHolder.instance;
    }

    /**
     * Pop-then-push makes a single slot: pushUrl("a") then pushUrl("b") leaves only "b", and
     * popUrl then returns "b" and afterwards "". After the pop the stack is empty, so search
     * returns -1 and the value is always pushed.
     */
    public void pushUrl(String str) {

        if (this.homeStack == null) {
            this.homeStack = new Stack<>();
        }

        if (this.homeStack.size() > 0) {
            this.homeStack.pop();
        }

        if (this.homeStack.search(str) == -1) {
            this.homeStack.push(str);
        }
    }

    public void pushTab(String str) {

        if (this.tabStack == null) {
            this.tabStack = new Stack<>();
        }

        if (this.tabStack.size() > 0) {
            this.tabStack.pop();
        }

        if (this.tabStack.search(str) == -1) {
            this.tabStack.push(str);
        }
    }

    public void pushTitle(String str) {

        if (this.titleStack == null) {
            this.titleStack = new Stack<>();
        }

        if (this.titleStack.size() > 0) {
            this.titleStack.pop();
        }

        if (this.titleStack.search(str) == -1) {
            this.titleStack.push(str);
        }
    }

    public void pushId(Integer id) {

        if (this.idStack == null) {
            this.idStack = new Stack<>();
        }

        if (this.idStack.size() > 0) {
            this.idStack.pop();
        }

        if (this.idStack.search(id) == -1) {
            this.idStack.push(id);
        }
    }

    /**
     * Stores into nameStack, the stack that popName reads.
     */
    public void pushHome(String url) {

        if (this.nameStack == null) {
            this.nameStack = new Stack<>();
        }

        if (this.nameStack.size() > 0) {
            this.nameStack.pop();
        }

        if (this.nameStack.search(url) == -1) {
            this.nameStack.push(url);
        }
    }

    /**
     * Stores into urlStack, the stack that popHome reads.
     */
    public void pushName(String name) {

        if (this.urlStack == null) {
            this.urlStack = new Stack<>();
        }

        if (this.urlStack.size() > 0) {
            this.urlStack.pop();
        }

        if (this.urlStack.search(name) == -1) {
            this.urlStack.push(name);
        }
    }

    public void pushIndex(Integer index) {

        if (this.indexStack == null) {
            this.indexStack = new Stack<>();
        }

        if (this.indexStack.size() > 0) {
            this.indexStack.pop();
        }

        if (this.indexStack.search(index) == -1) {
            this.indexStack.push(index);
        }
    }

    public void pushPath(String path) {

        if (this.pathStack == null) {
            this.pathStack = new Stack<>();
        }

        if (this.pathStack.size() > 0) {
            this.pathStack.pop();
        }

        if (this.pathStack.search(path) == -1) {
            this.pathStack.push(path);
        }
    }

    /**
     * Popping empties the slot, so a second call returns "" until the next push.
     */
    public String popUrl() {

        if (this.homeStack != null && this.homeStack.size() > 0) {
            return this.homeStack.pop();
        } else {
            return "";
        }

    }

    /**
     * An empty stack gives 0, so a stored 0 and no value look the same to the caller.
     */
    public Integer popId() {

        if (this.idStack != null && this.idStack.size() > 0) {
            return this.idStack.pop();
        } else {
            return 0;
        }
    }

    public String popTab() {

        if (this.tabStack != null && this.tabStack.size() > 0) {
            return this.tabStack.pop();
        } else {
            return "";
        }
    }


    public String popTitle() {

        if (this.titleStack != null && this.titleStack.size() > 0) {
            return this.titleStack.pop();
        } else {
            return "";
        }

    }

    public String popHome() {

        if (this.urlStack != null && this.urlStack.size() > 0) {
            return this.urlStack.pop();
        } else {
            return "";
        }

    }

    public Integer popIndex() {

        if (this.indexStack != null && this.indexStack.size() > 0) {
            return this.indexStack.pop();
        } else {
            return 0;
        }
    }

    public String popName() {

        if (this.nameStack != null && this.nameStack.size() > 0) {
            return this.nameStack.pop();
        } else {
            return "";
        }

    }

    public String popPath() {

        if (this.pathStack != null && this.pathStack.size() > 0) {
            return this.pathStack.pop();
        } else {
            return "";
        }

    }

    /**
     * The private constructor and InstanceHolder create the instance on the first getInstance
     * call, and class initialization ensures it is created only once.
     */
    private StatsTracker() {
    }

    private static class InstanceHolder {
        private static final StatsTracker instance = new StatsTracker();
    }

    // Where the user came from when a pay, subscription or call screen opens, and the named
    // events of those flows (sent to the analytics SDK).

    private String source = "";
    /**
     * These sources start as empty strings and change only through their setters.
     */
    private String vipSource = "";
    private String gemsSource = "";
    private String subscriptionSource = "";
    private int status;

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getVipSource() { return vipSource; }
    public void setVipSource(String vipSource) { this.vipSource = vipSource; }
    /**
     * getCurrentTab, getMatchSource and getSessionKey all return vipSource.
     */
    public String getCurrentTab() { return vipSource; }
    public String getMatchSource() { return vipSource; }
    public String getSessionKey() { return vipSource; }
    public String getGemsSource() { return gemsSource; }
    public void setGemsSource(String gemsSource) { this.gemsSource = gemsSource; }
    public void setSubscriptionSource(String source) { this.subscriptionSource = source; }
    // The pay screen's status (0 open, 1 keep dialog shown), sent as createOrder's subSource.
    public int getSubSource() { return status; }
    /**
     * Returns the same status as getSubSource.
     */
    public int getTrackInfo() { return status; }
    public void setStatus(int status) { this.status = status; }

    /**
     * Every event alias below sends only the name, with the application context, through
     * MobclickAgent.onEvent; none adds parameters.
     */
    private void event(String name) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), name);
    }

    public void logEvent(String name) { event(name); }
    public void track(String name) { event(name); }
    public void trackEvent(String name) { event(name); }
    public void logCallEvent(String name) { event(name); }
    public void logGemsEvent(String name) { event(name); }
    public void logVideoEvent(String name) { event(name); }
    public void recordAction(String name) { event(name); }
    public void recordEvent(String name) { event(name); }
    public void trackCall(String name) { event(name); }
    public void trackClick(String name) { event(name); }
    public void trackGems(String name) { event(name); }
    public void trackPage(String name) { event(name); }
    public void trackVip(String name) { event(name); }
    public void trackVipClick(String name) { event(name); }
    public void trackVipEvent(String name) { event(name); }
}
