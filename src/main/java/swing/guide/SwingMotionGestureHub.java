/*
 * Registers and removes ten screen-on gesture fences with an awareness service and forwards their
 * results to a SwingGuideView. The constructor builds the fences once, with test mode on for at
 * most one of them, chosen by motionType. connectAwareness either starts a service connection or,
 * when already connected, registers every fence; disconnectAwareness removes them before dropping
 * the connection. Per-gesture boolean flags track which fences are live, so repeated enable or
 * disable calls never send a request twice. Package-level static helpers let outside objects,
 * including the two callbacks built with this hub, set the connection flag, trigger registration
 * or removal, and deliver results filtered by the animShowing and firstLearning flags.
 */
package swing.guide;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hiai.awareness.client.AwarenessFence;

import awareness.AwarenessClient;
import awareness.AwarenessEnvelopeCallback;
import awareness.AwarenessFenceCallback;
import awareness.FenceRequest;
import awareness.ServiceConnectionCallback;
import motion.util.MotionLog;

public final class SwingMotionGestureHub {

    private static final String TAG = "SwingMotionGestureHub";

    /**
     * One fence per gesture, built in the constructor and passed by the matching setter to
     * FenceRequest.create or FenceRequest.remove. All of them stay null when the context is null
     * or motionType is not one of 1 to 6.
     */
    private AwarenessFence upFence;
    private AwarenessFence startUpFence;
    private AwarenessFence leftFence;
    private AwarenessFence startLeftFence;
    private AwarenessFence rightFence;
    private AwarenessFence startRightFence;
    private AwarenessFence downFence;
    private AwarenessFence startDownFence;
    private AwarenessFence grabFence;
    private AwarenessFence pushFence;
    /**
     * Each flag becomes true only when registerFence returned true for that gesture's create
     * request. It is cleared when a remove request is sent, or when disableSwingMotionDispatch
     * runs while disconnected.
     */
    private boolean upRegistered;
    private boolean startUpRegistered;
    private boolean downRegistered;
    private boolean startDownRegistered;
    private boolean leftRegistered;
    private boolean startLeftRegistered;
    private boolean rightRegistered;
    private boolean startRightRegistered;
    private boolean grabRegistered;
    private boolean pushRegistered;
    private AwarenessClient fenceManager;
    /**
     * Written only by setAwarenessConnected. It decides whether connectAwareness connects or
     * re-registers, and whether the enable and disable paths send requests or just reset flags.
     */
    private boolean awarenessConnected;

    /**
     * Stays -1 when the context is null, because the constructor returns before storing the
     * argument.
     */
    private int motionType = -1;
    private SwingGuideView gestureListener;
    /**
     * While false, handleFenceResult drops every fence result before reading its status.
     */
    private boolean animShowing = false;
    /**
     * While false, error results with status -1 are only logged and postTipType is never called.
     */
    private boolean firstLearning = false;

    /**
     * Attached only to create requests. Like the connection listener, it is built holding this
     * hub.
     */
    private AwarenessEnvelopeCallback envelopeCallback = new EnvelopeReceiver(this);
    /**
     * Attached to both create and remove requests for every gesture.
     */
    private AwarenessFenceCallback resultCallback = new FenceResultCallback();
    /**
     * Handed to connectService in connectAwareness.
     */
    private ServiceConnectionCallback connectionCallback = new ServiceConnectionListener(this);

    /**
     * With a null context nothing is stored: fenceManager, the listener and every fence stay
     * unset.
     */
    public SwingMotionGestureHub(Context context, int motionType, SwingGuideView gestureListener) {
        if (context == null) {
            MotionLog.error(TAG, "context or motionType == null");
            return;
        }
        this.motionType = motionType;
        this.gestureListener = gestureListener;
        this.fenceManager = new AwarenessClient(context);
        MotionLog.info(TAG, "createMotionAwarenessFence : mMotionType = " + this.motionType);
        // each bit of the state selects test mode for one gesture fence
        int testModeBits = 0;
        // Each listed type sets exactly one bit, and only the fences without a start prefix are
        // selected. Type 1 gives 0x200 (bit 9, slide_up), 2 gives 0x8 (bit 3, slide_down), 3 gives
        // 0x80 (bit 7, slide_left), 4 gives 0x20 (bit 5, slide_right), 5 gives 0x2 (bit 1, fetch)
        // and 6 gives 0x1 (bit 0, push). The start fences at bits 8, 6, 4 and 2 therefore always
        // get test mode false.
        switch (this.motionType) {
            case -1:
                MotionLog.error(TAG, "unknown motion study type");
                break;
            case 1:
                testModeBits = 0x200;
                break;
            case 2:
                testModeBits = 0x8;
                break;
            case 3:
                testModeBits = 0x80;
                break;
            case 4:
                testModeBits = 0x20;
                break;
            case 5:
                testModeBits = 0x2;
                break;
            case 6:
                testModeBits = 0x1;
                break;
            default:
                break;
        }
        // Fences are built only for a listed motionType. With testModeBits 0, from type -1 or any
        // unlisted value, all ten fence fields stay null.
        if (testModeBits != 0) {
            // up
            this.upFence = createMotionFence("slide_up", isStateBitSet(testModeBits, 9));
            // For motionType 1, testModeBits is 0x200, so slide_up above gets test mode true and
            // start_up here, at bit 8, gets false.
            this.startUpFence = createMotionFence("start_up", isStateBitSet(testModeBits, 8));
            // left
            this.leftFence = createMotionFence("slide_left", isStateBitSet(testModeBits, 7));
            this.startLeftFence = createMotionFence("start_left", isStateBitSet(testModeBits, 6));
            // right
            this.rightFence = createMotionFence("slide_right", isStateBitSet(testModeBits, 5));
            this.startRightFence = createMotionFence("start_right", isStateBitSet(testModeBits, 4));
            // down
            this.downFence = createMotionFence("slide_down", isStateBitSet(testModeBits, 3));
            this.startDownFence = createMotionFence("start_down", isStateBitSet(testModeBits, 2));
            // fetch
            this.grabFence = createMotionFence("fetch", isStateBitSet(testModeBits, 1));
            // push
            this.pushFence = createMotionFence("push", isStateBitSet(testModeBits, 0));
        }
    }

    /**
     * The shift binds tighter than the mask, so this reads (state >>> index) & 1. With state
     * 0x200, index 9 gives 1 and index 8 gives 0. Only indices 0 to 9 are passed.
     */
    private static boolean isStateBitSet(int state, int index) {
        int result = state >>> index & 1;
        MotionLog.info(TAG, "state = " + result + " index = " + index);
        return result == 1;
    }

    /**
     * Starts a new instance from AwarenessFence.a(). It calls d with the pair "gesture" and the
     * motion value, and with "screen_display" and "screen_on", and calls e with the test mode
     * flag. The returned instance is stored in a field and reused for both the create and the
     * remove request of that gesture.
     */
    private AwarenessFence createMotionFence(String motionValue, boolean testMode) {
        MotionLog.info(TAG, "getMotionAwarenessFence : motionValue = " + motionValue + " testMode = " + testMode);
        AwarenessFence fence = AwarenessFence.a();
        fence.d("gesture", motionValue);
        fence.e(testMode);
        fence.d("screen_display", "screen_on");
        return fence;
    }

    /**
     * Each setter skips a fence whose flag is already true, so calling this again only retries
     * fences whose earlier registration returned false. When not connected it only logs, and
     * nothing is queued for later.
     */
    private void refreshMotionAwarenessConnection() {
        if (awarenessConnected) {
            setUpGestureEnabled(true);
            setDownGestureEnabled(true);
            setLeftGestureEnabled(true);
            setRightGestureEnabled(true);
            setPushGestureEnabled(true);
            setGrabGestureEnabled(true);

            setStartUpGestureEnabled(true);
            setStartDownGestureEnabled(true);
            setStartLeftGestureEnabled(true);
            setStartRightGestureEnabled(true);
        } else {
            MotionLog.warn(TAG, "refreshMotionAwarenessConnection service not connected");
        }
    }

    /**
     * When connected, a remove request goes out for each fence whose flag is true. When
     * disconnected, no request can be sent, so the flags are reset directly and the next
     * connection registers every fence anew.
     */
    private void disableSwingMotionDispatch() {
        Log.w(TAG, "disableSwingMotionDispatch isAwarenessConnected:" + awarenessConnected);
        if (awarenessConnected) {
            setUpGestureEnabled(false);
            setDownGestureEnabled(false);
            setLeftGestureEnabled(false);
            setRightGestureEnabled(false);
            setPushGestureEnabled(false);
            setGrabGestureEnabled(false);

            setStartUpGestureEnabled(false);
            setStartDownGestureEnabled(false);
            setStartRightGestureEnabled(false);
            setStartLeftGestureEnabled(false);
        } else {
            upRegistered = false;
            downRegistered = false;
            leftRegistered = false;
            rightRegistered = false;
            grabRegistered = false;
            pushRegistered = false;

            startUpRegistered = false;
            startDownRegistered = false;
            startRightRegistered = false;
            startLeftRegistered = false;
        }
    }

    /**
     * Fences are not registered on the connect path. They are registered later, after
     * awarenessConnected has been set true, through refreshMotionConnection or a second call here.
     * A false return from connectService is only logged, and the caller gets no signal.
     */
    public final void connectAwareness() {
        MotionLog.info(TAG, "awarenessConnection");
        if (!awarenessConnected) {
            boolean result = fenceManager.connectService(connectionCallback);
            if (!result) {
                MotionLog.error(TAG, "connectService failed");
            }
        } else {
            refreshMotionAwarenessConnection();
        }
    }

    /**
     * Removal runs first, while awarenessConnected is still true, so remove requests are sent
     * before the service connection is dropped. This method does not clear awarenessConnected;
     * only setAwarenessConnected does.
     */
    public final void disconnectAwareness() {
        MotionLog.info(TAG, "awarenessDisconnection");
        disableSwingMotionDispatch();
        if (awarenessConnected) {
            boolean result = this.fenceManager.disconnectService();
            MotionLog.error(TAG, "disconnectService success:" + result);
        }
    }

    /**
     * Pattern shared by every setter. The flag takes registerFence's return value, so a failed
     * create leaves it false and a later enable retries. Removal is sent through registerFence
     * with a FenceRequest.remove request, and the flag is cleared whatever that call returns.
     */
    private void setDownGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!downRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(downFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                downRegistered = this.fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing down gesture register result:" + downRegistered);
            } else {
                MotionLog.warn(TAG, "swing down gesture already registered");
            }
        } else if (downRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(downFence);
            fenceRequest.setFenceCallback(resultCallback);

            // The return value is ignored here, unlike on the create path.
            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing down gesture unregister");
            downRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing down gesture not registered yet");
        }
    }

    /**
     * Same register and remove rules as setDownGestureEnabled, for the fence built with the fetch
     * motion value.
     */
    private void setGrabGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!grabRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(grabFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                grabRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing grap gesture register result:" + grabRegistered);
            } else {
                MotionLog.warn(TAG, "swing grap gesture already registered");
            }
        } else if (grabRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(grabFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing grap gesture unregister");
            grabRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing grap gesture not registered yet");
        }
    }

    /**
     * Same rules as setDownGestureEnabled, for the slide_left fence.
     */
    private void setLeftGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!leftRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(leftFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                leftRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing left gesture register result:" + leftRegistered);
            } else {
                MotionLog.warn(TAG, "swing left gesture already registered");
            }
        } else if (leftRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(leftFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing left gesture unregister");
            leftRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing left gesture not registered yet");
        }
    }

    /**
     * Same rules as setDownGestureEnabled, for the push fence.
     */
    private void setPushGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!pushRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(pushFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                pushRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing push gesture register result:" + pushRegistered);
            } else {
                MotionLog.warn(TAG, "swing push gesture already registered");
            }
        } else if (pushRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(pushFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing push gesture unregister");
            pushRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing push gesture not registered yet");
        }
    }

    /**
     * Same rules as setDownGestureEnabled, for the slide_right fence.
     */
    private void setRightGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!rightRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(rightFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                rightRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing right gesture register result:" + rightRegistered);
            } else {
                MotionLog.warn(TAG, "swing right gesture already registered");
            }
        } else if (rightRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(rightFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing right gesture unregister");
            rightRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing right gesture not registered yet");
        }
    }

    /**
     * Start fences follow the same rules. A disable without a prior registration logs at info
     * level here rather than warn.
     */
    private void setStartDownGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!startDownRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(startDownFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                startDownRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing start down gesture register result:" + startDownRegistered);
            } else {
                MotionLog.warn(TAG, "swing start down gesture already registered");
            }
        } else if (startDownRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(startDownFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing start down gesture unregister");
            startDownRegistered = false;
        } else {
            MotionLog.info(TAG, "swing start down gesture not registered yet");
        }
    }

    /**
     * Same rules as setStartDownGestureEnabled, for the start_left fence.
     */
    private void setStartLeftGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!startLeftRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(startLeftFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                startLeftRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing start left gesture register result:" + startLeftRegistered);
            } else {
                MotionLog.warn(TAG, "swing start left gesture already registered");
            }
        } else if (startLeftRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(startLeftFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing start left gesture unregister");
            startLeftRegistered = false;
        } else {
            MotionLog.info(TAG, "swing start left gesture not registered yet");
        }
    }

    /**
     * Same rules as setStartDownGestureEnabled, for the start_right fence.
     */
    private void setStartRightGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!startRightRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(startRightFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                startRightRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing start right gesture register result:" + startRightRegistered);
            } else {
                MotionLog.warn(TAG, "swing start right gesture already registered");
            }
        } else if (startRightRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(startRightFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing start right gesture unregister");
            startRightRegistered = false;
        } else {
            MotionLog.info(TAG, "swing start right gesture not registered yet");
        }
    }

    /**
     * Same rules as setStartDownGestureEnabled, for the start_up fence.
     */
    private void setStartUpGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!startUpRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(startUpFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                startUpRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing start up gesture register result:" + startUpRegistered);
            } else {
                MotionLog.warn(TAG, "swing start up gesture already registered");
            }
        } else if (startUpRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(startUpFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);
            MotionLog.info(TAG, "swing start up gesture unregister");
            startUpRegistered = false;
        } else {
            MotionLog.info(TAG, "swing start up gesture not registered yet");
        }
    }

    /**
     * Same rules as setDownGestureEnabled, for the slide_up fence.
     */
    private void setUpGestureEnabled(boolean enabled) {
        if (enabled) {
            if (!upRegistered) {
                FenceRequest fenceRequest = FenceRequest.create(upFence, envelopeCallback);
                fenceRequest.setFenceCallback(resultCallback);

                upRegistered = fenceManager.registerFence(fenceRequest);
                MotionLog.info(TAG, "swing up gesture register result:" + upRegistered);
            } else {
                MotionLog.warn(TAG, "swing up gesture already registered");
            }
        } else if (upRegistered) {
            FenceRequest fenceRequest = FenceRequest.remove(upFence);
            fenceRequest.setFenceCallback(resultCallback);

            this.fenceManager.registerFence(fenceRequest);

            MotionLog.info(TAG, "swing up gesture unregister");
            upRegistered = false;
        } else {
            MotionLog.warn(TAG, "swing up gesture not registered yet");
        }
    }

    /**
     * Read by handleFenceResult: results are processed only while this is true.
     */
    public final void setAnimShowing(boolean animShowing) {
        this.animShowing = animShowing;
    }

    /**
     * Read only for status -1 results; false keeps error codes from reaching postTipType.
     */
    public final void setFirstLearning(boolean firstLearning) {
        this.firstLearning = firstLearning;
    }

    /**
     * Static entry point that takes the hub as an argument. The checks run in order: fence and its
     * b() value not null, animShowing true, then a non-null bundle from c(). The status read
     * through b() then selects success handling (1) or error handling (-1).
     */
    static void handleFenceResult(SwingMotionGestureHub hub, AwarenessFence fence) {
        if (fence == null || fence.b() == null) {
            MotionLog.error(TAG, "handleFenceResult fence is null");
            return;
        }
        // Results are dropped whenever animShowing is false.
        if (!hub.animShowing) {
            MotionLog.info(TAG, "swing study is show anim, so dont need fence result");
            return;
        }
        int status = fence.b().b();
        MotionLog.info(TAG, "handleFenceResult current fence state:" + status);
        BaseBundle bundle = fence.b().c();
        if (bundle != null) {
            // For example, gesture "start_left" goes to onStartFenceOk and "slide_left" to
            // onSuccessMotion.
            if (status == 1) {
                String motionGesture = bundle.getString("gesture");
                // An empty or null gesture is logged and dropped. Names starting with "start" go
                // to onStartFenceOk; all other gesture names go to onSuccessMotion.
                if (TextUtils.isEmpty(motionGesture)) {
                    MotionLog.error(TAG, "motionGesture is empty. so return");
                } else if (motionGesture.startsWith("start")) {
                    hub.gestureListener.onStartFenceOk(motionGesture);
                } else {
                    hub.gestureListener.onSuccessMotion(motionGesture);
                }
                return;
            } else if (status == -1) {
                if (!hub.firstLearning) {
                    MotionLog.info(TAG, "The first learning takes 3 seconds to respond to incorrect gestures.");
                } else {
                    int errorCode = bundle.getInt("error_code");
                    MotionLog.info(TAG, "motionErrorCode = " + errorCode);
                    hub.gestureListener.postTipType(errorCode);
                }
                return;
            }
        }
        // Reached when the bundle is null, and also for a non-null bundle whose status is neither
        // 1 nor -1.
        MotionLog.error(TAG, "handleFenceResult bundle is null");
    }

    /**
     * The only writer of awarenessConnected. connectAwareness, disconnectAwareness and the enable
     * and disable paths all branch on the value set here.
     */
    static void setAwarenessConnected(SwingMotionGestureHub hub, boolean connected) {
        hub.awarenessConnected = connected;
    }

    /**
     * Package-level hook that removes or resets every fence registration on the given hub,
     * depending on the connection flag.
     */
    static void disableMotionDispatch(SwingMotionGestureHub hub) {
        hub.disableSwingMotionDispatch();
    }

    /**
     * Package-level hook that registers all fences on the given hub, provided awarenessConnected
     * is already true. Without a prior setAwarenessConnected(hub, true) it only logs a warning.
     */
    static void refreshMotionConnection(SwingMotionGestureHub hub) {
        hub.refreshMotionAwarenessConnection();
    }
}
