/*
 * Keeps analytics events in a local greenDAO database, opened once per process through a lazily
 * built singleton. insertEvent first asks incrementRepeatCount to raise the count on a matching
 * stored type-1 row, and inserts a new timestamped row only when no such row exists. The delete
 * and query methods serve the upload path, which reads rows, sends them and then removes them.
 * Each public method first checks the dao for null and falls back to a logged no-op or an empty
 * result.
 */
package com.teltevel.stats.tracking;

import androidx.annotation.NonNull;

import com.teltevel.stats.StatsLogger;
import com.teltevel.stats.StatsManager;
import com.teltevel.stats.analytics.bean.AnalyticsInfo;
import com.teltevel.stats.analytics.bean.AnalyticsInfoDao;
import com.teltevel.stats.analytics.bean.DaoMaster;
import com.teltevel.stats.analytics.bean.DaoSession;
import com.teltevel.stats.upload.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public final class EventDatabase extends DaoMaster.DatabaseHelper {

    /**
     * volatile, so a thread that sees a non-null value under the double-checked locking in
     * getInstance also sees the fully built helper.
     */
    private static volatile EventDatabase instance;
    private final AnalyticsInfoDao dao;

    private EventDatabase() {
        // StatsManager must already hold a context before the first getInstance call;
        // getWritableDb opens or creates the "analytics-db" file here.
        super(StatsManager.getInstance().getContext(), "analytics-db", null);
        final DaoMaster master = new DaoMaster(getWritableDb());
        final DaoSession session = master.newSession();
        this.dao = session.getAnalyticsInfoDao();
    }

    public static EventDatabase getInstance() {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        return instance;
    }

    private boolean incrementRepeatCount(AnalyticsInfo event) {
        if (event != null && dao != null) {
            // Compares the stored event id with the incoming event's name; EventReporter sets both
            // to the same string.
            final WhereCondition whereId = AnalyticsInfoDao.Properties.Event_id.eq(event.getEventName());
            final WhereCondition whereType = AnalyticsInfoDao.Properties.Event_type.eq(1);
            final List<AnalyticsInfo> events = dao.queryBuilder().where(whereId, whereType).list();
            if (events != null && events.size() > 0) {
                final AnalyticsInfo analyticsInfo = events.get(0);
                final String eventInfo = analyticsInfo.getEventInfo();
                try {
                    // The repeat count is stored as text, so "3" parses to 3 and is written back
                    // as "4".
                    int number = Integer.parseInt(eventInfo);
                    StatsLogger.log("updateEventRepeatCount : event_id = " + event.getEventId() + ", count = " + number);
                    analyticsInfo.setEventInfo(String.valueOf(++number));
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceUtils.logMessage("updateCountFailed");
                }
                dao.update(analyticsInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * insert event
     * 类型1的相同事件已存在时只累加次数；
     *
     * @param events event
     */
    public void insertEvent(final AnalyticsInfo events) {
        if (events == null || dao == null) {
            DeviceUtils.logMessage("addAnalyticsFailed");
            return;
        }
        // Example: the first sendEvent("open") finds no row and is inserted with info "1"; the
        // second finds that type-1 row and only raises its count to "2".
        final boolean result = incrementRepeatCount(events);
        if (!result) {
            if (Integer.valueOf(1).equals(events.getEventType())) {
                events.setEventInfo("1");
            }
            // The time is taken at insert, so merged repeats keep the time of the first
            // occurrence.
            events.setEventTime(System.currentTimeMillis());
            dao.insert(events);
        }
    }

    /**
     * delete event
     *
     * @param event event
     */
    public void deleteEvent(final AnalyticsInfo event) {
        if (dao == null || event == null) {
            DeviceUtils.logMessage("deleteFailed");
            return;
        }
        dao.delete(event);
    }

    /**
     * delete events
     *
     * @param events events
     */
    public void deleteEvents(final List<AnalyticsInfo> events) {
        if (dao == null || events == null || events.size() == 0) {
            DeviceUtils.logMessage("deleteAnalyticsFailed");
            return;
        }
        // Each row is deleted by its own call; a null entry makes deleteEvent log a failure and
        // skip it.
        for (int i = 0; i < events.size(); i++) {
            deleteEvent(events.get(i));
        }
    }

    @NonNull
    public List<AnalyticsInfo> getAllEvents() {
        return dao == null ? new ArrayList<AnalyticsInfo>() : dao.queryBuilder().list();
    }

    public long getEventCount() {
        return dao == null ? 0 : dao.queryBuilder().count();
    }

    public List<AnalyticsInfo> getEvents(int count) {
        return dao == null ? new ArrayList<AnalyticsInfo>() : dao.queryBuilder().limit(count).list();
    }
}
