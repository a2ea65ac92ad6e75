/*
 * Runs the auth component's logging, monitoring and upload-limit bookkeeping on one background
 * HandlerThread, so callers never block on it. The private constructor starts the thread, and the
 * public one then posts a task that builds the two upload strategies, the ACMLogger and the
 * ACMMonitor. Because a single Looper runs tasks in the order they are posted, every task posted
 * later finds those fields assigned. Config updates set the demoted and downgraded flags and the
 * shared limit config. recordMonitor buffers records and hands them to the monitor in batches, and
 * the two upload methods flush whatever is left before triggering an upload. The log methods join
 * their arguments and pass the text to an optional PnsLoggerHandler and to LogUtils.
 */
package com.mobile.auth.logging;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.PnsLoggerHandler;
import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.DowngradeConfig;
import com.mobile.auth.gatewayauth.model.DowngradeInfoList;
import com.mobile.auth.gatewayauth.model.pns_vendor_query.LimitedInfo;
import com.mobile.auth.gatewayauth.model.pns_vendor_query.UploadRB;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.upload.FallbackUploadStrategy;
import com.mobile.auth.upload.PrimaryUploadStrategy;
import com.mobile.auth.upload.UploadListener;
import com.mobile.auth.upload.UploadStrategy;
import com.pellalix.tools.logger.ACMLogger;
import com.pellalix.tools.logger.ACMMonitor;
import com.pellalix.tools.logger.UaidTracker;
import com.pellalix.tools.logger.model.ACMLimitConfig;
import com.pellalix.tools.logger.model.ACMMonitorRecord;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

public class AcmLogManager {
    /**
     * Written once under the class lock in getInstance; volatile so a thread that skips the lock
     * still sees a fully built instance.
     */
    private static volatile AcmLogManager instance;
    /**
     * Set by updateConfig; while true the logger and monitor have uploads disabled, and monitor
     * records are neither buffered nor flushed.
     */
    private boolean demoted = false;
    /**
     * True only when the latest config passed to updateConfig holds a flagged downgrade entry
     * whose name matches a decoded constant.
     */
    private boolean downgraded = false;
    /**
     * The worker thread and its handler; every task-style public method posts a Runnable here
     * instead of doing the work on the caller's thread.
     */
    private HandlerThread handlerThread = null;
    private Handler workHandler = null;
    /**
     * Primary strategy handed to the ACMLogger; the fallback below goes to the ACMMonitor.
     */
    private UploadStrategy uploadStrategy;

    private UploadStrategy fallbackUploadStrategy;

    /**
     * Both stay null until the constructor's posted task has run on the worker thread.
     */
    private ACMLogger logger;
    private ACMMonitor monitor;
    /**
     * Volatile because it is set from the caller's thread and read inside tasks on the worker
     * thread.
     */
    private volatile PnsLoggerHandler loggerHandler;

    private AuthConfig configManager;
    /**
     * Buffer of records waiting to go to the monitor; only posted tasks add to it, flush it or
     * clear it.
     */
    private List<ACMMonitorRecord> monitorRecords = new ArrayList<>();

    /**
     * Double-checked creation: the unlocked check avoids taking the lock once the instance exists.
     * A null context before the first creation leaves instance null, and null is returned. After
     * creation the context argument is ignored. Any Throwable is reported and null is returned.
     */
    public static AcmLogManager getInstance(Context context) {
        try {
            if (instance == null) {
                synchronized (AcmLogManager.class) {
                    if (instance == null && context != null)
                        instance = new AcmLogManager(context);
                }
            }
            return instance;
        } catch (Throwable e) {
            // If reporting the first failure throws, that failure is reported in turn; the same
            // two-level pattern repeats throughout the class.
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Runs first through this() so the worker Looper exists before the public constructor posts to
     * it.
     */
    private AcmLogManager() {
        handlerThread = new HandlerThread(StringDecoder.decode(""));
        handlerThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Exceptions on the worker thread are ignored.
            }
        });
        // start() must come before getLooper(), which returns null for a thread that has not
        // started.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Public as well as used by getInstance; each direct call creates its own worker thread and
     * its own set of logger and monitor objects.
     */
    public AcmLogManager(Context context) {
        this();
        // Construction is posted rather than done inline, so the caller does not wait for the
        // strategies, logger and monitor to be built.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadStrategy = new PrimaryUploadStrategy();
                    // One listener instance is shared by both strategies.
                    UploadListener uploadListener = new UploadListener();
                    uploadStrategy.setUploadListener(uploadListener);

                    fallbackUploadStrategy = new FallbackUploadStrategy();
                    fallbackUploadStrategy.setUploadListener(uploadListener);

                    logger = new ACMLogger(context, uploadStrategy);
                    monitor = new ACMMonitor(context, fallbackUploadStrategy);
                    monitor.setUploadType(1);

                } catch (Throwable throwable) {
                    try {
                        ExceptionProcessor.processException(throwable);
                    } catch (Throwable e1) {
                        ExceptionProcessor.processException(e1);
                    }
                }
            }
        });
    }

    /**
     * Passing null stops forwarding; the log methods then write only through LogUtils.
     */
    public void setLoggerHandler(PnsLoggerHandler loggerHandler) {
        try {
            this.loggerHandler = loggerHandler;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
    }

    public void setConfigManager(AuthConfig configManager) {
        try {
            this.configManager = configManager;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Does nothing when configRule or its sls section is null. In that case the flags, the upload
     * switches and the limit config all keep their earlier values.
     */
    public void updateConfig(final ConfigRule configRule) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (configRule != null && configRule.getSls() != null) {
                            // isLimited is true only when is_limited equals a decoded constant.
                            // The count and hour values are copied unchanged, and one built config
                            // is shared by the monitor and the logger.
                            final ACMLimitConfig limitConfig = ACMLimitConfig.newACMLimitConfig()
                                    .isLimited(StringDecoder.decode("").equals(configRule.getSls().getIs_limited()))
                                    .limitCount(configRule.getSls().getLimit_count())
                                    .limitHours(configRule.getSls().getLimit_time_hour())
                                    .build();
                            //降级处理
                            DowngradeInfoList downgradeInfo = configRule.getDowngradeInfoList();
                            // A missing list, a null inner list and an empty list all give the
                            // same result: not downgraded and the tracker disabled.
                            if (downgradeInfo == null) {
                                downgraded = false;
                                UaidTracker.getInstance().setEnable(false);
                            } else {
                                List<DowngradeConfig> list = downgradeInfo.getDowngradeInfo();
                                if (list != null && !list.isEmpty()) {
                                    // Both are reset before the loop so that only the current
                                    // config decides them. A single matching, flagged entry turns
                                    // each on, and further matches leave it on.
                                    downgraded = false;
                                    UaidTracker.getInstance().setEnable(false);
                                    for (DowngradeConfig downgradeConfig : list) {
                                        if (StringDecoder.decode("").equals(downgradeConfig.getDowngrade_name()) && downgradeConfig.isDowngrade()) {
                                            downgraded = true;
                                        }
                                        if (StringDecoder.decode("").equals(downgradeConfig.getDowngrade_name()) && downgradeConfig.isDowngrade()) {
                                            UaidTracker.getInstance().setEnable(true);
                                        }
                                    }
                                } else {
                                    downgraded = false;
                                    UaidTracker.getInstance().setEnable(false);
                                }
                            }

                            // Either of the two fields matching the decoded constant demotes; any
                            // other value clears demotion, so a later config can turn uploads back
                            // on.
                            if (StringDecoder.decode("").equals(configRule.getIs_sls_demoted()) || StringDecoder.decode("").equals(configRule.getIs_demoted())) {
                                demoted = true;
                            } else {
                                demoted = false;
                            }
                            // Upload switches follow the flag just set, so updateConfig is the
                            // only path that changes them; setDemoted alone does not.
                            if (isDemoted(AcmLogManager.this)) {
                                monitor.setUploadEnabled(false);
                                logger.setUploadEnabled(false);
                            } else {
                                monitor.setUploadEnabled(true);
                                logger.setUploadEnabled(true);
                            }
                            // The limit config is applied whether or not uploads are enabled.
                            monitor.setLimitConfig(limitConfig);
                            logger.setLimitConfig(limitConfig);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * When not demoted, hands any buffered records to the monitor, clears the buffer, writes a
     * debug line and then calls uploadManual. When demoted, nothing happens and buffered records
     * stay in place.
     */
    public void uploadManual2() {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isDemoted(AcmLogManager.this)) {
                            // An empty buffer skips the hand-over, but uploadManual is still
                            // called.
                            if (monitorRecords != null && monitorRecords.size() > 0) {
                                monitor.monitorRecords(monitorRecords);
                                // Clearing right after the hand-over keeps the same records from
                                // being passed to the monitor twice.
                                monitorRecords.clear();
                                logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            monitor.uploadManual();
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Same flush as uploadManual2, then calls uploadFailed on the monitor instead of uploadManual.
     */
    public void uploadFailed2() {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isDemoted(AcmLogManager.this)) {
                            if (monitorRecords != null && monitorRecords.size() > 0) {
                                monitor.monitorRecords(monitorRecords);
                                monitorRecords.clear();
                                logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            monitor.uploadFailed();
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Applies limits carried in an upload response. A null at any link of the nested getter chain
     * leaves the current limit config as it is. Demotion and downgrade flags are not touched.
     */
    public void updateUploadConfig(final UploadRB uploadRb) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {

                    UploadRB uploadRB = (uploadRb);
                    try {
                        if (uploadRB != null
                                && uploadRB.getAlibaba_aliqin_psc_info_upload_response() != null
                                && uploadRB.getAlibaba_aliqin_psc_info_upload_response().getResult() != null
                                && uploadRB.getAlibaba_aliqin_psc_info_upload_response().getResult().getModule() != null
                                && uploadRB.getAlibaba_aliqin_psc_info_upload_response().getResult().getModule().getLimited_info() != null
                        ) {

                            LimitedInfo limitedInfo = uploadRB.getAlibaba_aliqin_psc_info_upload_response().getResult().getModule().getLimited_info();
                            // Built by the same rule as in updateConfig: limited only when
                            // is_limited equals the decoded constant.
                            ACMLimitConfig limitConfig = ACMLimitConfig.newACMLimitConfig()
                                    .isLimited(StringDecoder.decode("").equals(limitedInfo.getIs_limited()))
                                    .limitCount(limitedInfo.getLimit_count())
                                    .limitHours(limitedInfo.getLimit_time_hour())
                                    .build();
                            monitor.setLimitConfig(limitConfig);
                            logger.setLimitConfig(limitConfig);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Read on the caller's thread rather than posted, so it reflects only the updateConfig tasks
     * that have already run.
     */
    public boolean isDowngraded() {
        try {
            return downgraded;

        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return false;
    }

    /**
     * Forwards the content to the handler's monitor callback and writes a debug line with the
     * content and result. It then buffers a record unless demoted.
     */
    public void recordMonitor(final String content, final int result) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PnsLoggerHandler loggerHandler = getLoggerHandler(AcmLogManager.this);
                        if (loggerHandler != null) {
                            loggerHandler.monitor(content);
                        }
                        logDebug(StringDecoder.decode(""), content, StringDecoder.decode(""), String.valueOf(result));


                        if (!isDemoted(AcmLogManager.this)) {
                            // Batching checks the size before adding. For example, calls one to
                            // five fill the buffer; the sixth sees size 5, flushes those five,
                            // then adds its own record, so at most five records wait.
                            if (monitorRecords == null || monitorRecords.size() >= 5) {
                                monitor.monitorRecords(monitorRecords);
                                monitorRecords.clear();
                                logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                            // The result code goes into the record's constructor and the content
                            // is set afterwards.
                            ACMMonitorRecord monitorRecord = new ACMMonitorRecord(result);
                            monitorRecord.setContent(content);
                            monitorRecords.add(monitorRecord);
                        }
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * The message is joined on the worker thread. With no arguments joinMessage gives null, and
     * that null is what the handler and LogUtils receive.
     */
    public void logInfo(final String... message) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String content = joinMessage(message);
                        PnsLoggerHandler loggerHandler = getLoggerHandler(AcmLogManager.this);
                        if (loggerHandler != null) {
                            loggerHandler.info(content);
                        }
                        LogUtils.info(content);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Also used internally by the flush paths, so those debug lines are queued behind the task
     * that wrote them.
     */
    public void logDebug(final String... message) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String content = joinMessage(message);

                        PnsLoggerHandler loggerHandler = getLoggerHandler(AcmLogManager.this);
                        if (loggerHandler != null) {
                            loggerHandler.debug(content);
                        }
                        LogUtils.debug(content);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }

                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Same flow as logInfo at warning level.
     */
    public void logWarning(final String... message) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String content = joinMessage(message);
                        PnsLoggerHandler loggerHandler = getLoggerHandler(AcmLogManager.this);
                        if (loggerHandler != null) {
                            loggerHandler.warning(content);
                        }
                        LogUtils.warning(content);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Writes through LogUtils only and never reaches the PnsLoggerHandler, even when one is set.
     */
    public void logLocalWarning(final String... message) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String msg = joinMessage(message);
                        LogUtils.warning(msg);
                    } catch (Throwable e) {

                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * Same flow as logInfo at error level.
     */
    public void logError(final String... message) {
        try {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String content = joinMessage(message);
                        PnsLoggerHandler loggerHandler = getLoggerHandler(AcmLogManager.this);
                        if (loggerHandler != null) {
                            loggerHandler.error(content);
                        }
                        LogUtils.error(content);
                    } catch (Throwable e) {
                        try {
                            ExceptionProcessor.processException(e);
                        } catch (Throwable e1) {
                            ExceptionProcessor.processException(e1);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }

    }

    /**
     * The static accessors take the instance explicitly. For a null manager the resulting
     * exception is caught and reported, and null or false is returned.
     */
    public static UploadStrategy getUploadStrategy(AcmLogManager manager) {
        try {
            return manager.uploadStrategy;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Returns the value just assigned. This runs on the caller's thread, not the worker thread.
     */
    public static UploadStrategy setUploadStrategy(AcmLogManager manager, UploadStrategy uploadStrategy) {
        try {
            manager.uploadStrategy = uploadStrategy;
            return uploadStrategy;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static ACMLogger setLogger(AcmLogManager manager, ACMLogger logger) {
        try {
            manager.logger = logger;
            return logger;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static ACMMonitor setMonitor(AcmLogManager manager, ACMMonitor monitor) {
        try {
            manager.monitor = monitor;
            return monitor;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Gives outside code access to joinMessage on the caller's thread; the same null and
     * single-item rules apply.
     */
    public static String buildMessage(AcmLogManager manager, String[] message) {
        try {
            return manager.joinMessage(message);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Null or empty input gives null, and a single item is returned as it is. Otherwise the items
     * are concatenated with no separator: ("a","b","c") gives "abc". A null item among several is
     * appended as "null" by StringBuilder.
     */
    private String joinMessage(String... message) {

        try {
            if (message == null || message.length == 0) {
                return null;
            }
            if (message.length == 1) {
                return message[0];
            }
            StringBuilder builder = new StringBuilder();
            for (String item : message) {
                builder.append(item);
            }
            return builder.toString();
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Writes the flag directly, not through the worker queue, so a later updateConfig task
     * overwrites it.
     */
    public static boolean setDowngraded(AcmLogManager manager, boolean downgraded) {
        try {
            manager.downgraded = downgraded;
            return downgraded;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return false;
    }

    public static UploadStrategy getFallbackUploadStrategy(AcmLogManager manager) {
        try {
            return manager.fallbackUploadStrategy;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static UploadStrategy setFallbackUploadStrategy(AcmLogManager manager, UploadStrategy fallbackUploadStrategy) {
        try {
            manager.fallbackUploadStrategy = fallbackUploadStrategy;
            return fallbackUploadStrategy;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Changes only the flag that posted tasks check before buffering or flushing. The logger and
     * monitor upload switches stay as updateConfig last set them.
     */
    public static boolean setDemoted(AcmLogManager manager, boolean demoted) {
        try {
            manager.demoted = demoted;
            return demoted;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return false;
    }

    public static ACMMonitor getMonitor(AcmLogManager manager) {
        try {
            return manager.monitor;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    public static PnsLoggerHandler getLoggerHandler(AcmLogManager manager) {
        try {
            return manager.loggerHandler;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Checked by the posted tasks before each buffer or flush step.
     */
    public static boolean isDemoted(AcmLogManager manager) {
        try {
            return manager.demoted;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return false;
    }

    public static ACMLogger getLogger(AcmLogManager manager) {
        try {
            return manager.logger;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }

    /**
     * Returns the live buffer itself as a raw List, so the caller and the worker thread share one
     * object.
     */
    public static List getMonitorRecords(AcmLogManager manager) {
        try {
            return manager.monitorRecords;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
            }
        }
        return null;
    }



}
