/*
 * Stand-in for the vendor's native motion recognisers (libHwMotionRecognition.so), which no registry serves.
 * Loaded by com.huawei.motionservice.MotionRecognition. Each recogniser keeps a little state per motion type and
 * decides from the samples it is given, with simple thresholds; 0 means nothing was recognised.
 * Units as Android reports them: m/s^2, rad/s, cm (proximity), lux, milliseconds.
 */
#include <jni.h>
#include <math.h>

#define GRAVITY 9.81f
#define FACE_LIMIT 7.0f      /* z acceleration beyond this: lying face up or face down */
#define TAP_JUMP 4.0f        /* change of acceleration between two samples that counts as a tap */
#define SHAKE_LIMIT 10.0f    /* deviation from gravity that counts as one shake peak */
#define SHAKE_PEAKS 3
#define ROTATE_FAST 1.0f     /* rotation rate of a pick-up or tilt */
#define ROTATE_REST 0.3f     /* rotation rate below which the phone rests */
#define NEAR 5.0f            /* proximity below this: covered */
#define DARK 10.0f           /* light below this: dark */
#define WAVE_DIP 0.5f        /* a wave darkens the light sensor below this share of the steady level */
#define WAVE_TIME 1500.0     /* and ends within this time */

#define FUNC(name) Java_com_huawei_motionservice_MotionRecognition_native_1##name##_1motion_1reco

static int flip_face;          /* 0 unknown, 1 face up, -1 face down */
static float tap_last;
static int tap_started;
static int shake_peaks;
static int shake_above;
static int pickup_moving;
static int proximity_near;
static int tilt_moving;
static int pocket_in;
static float wave_level;
static double wave_dip_start;

static float magnitude(float x, float y, float z) {
    return sqrtf(x * x + y * y + z * z);
}

JNIEXPORT void JNICALL FUNC(cancel)(JNIEnv *env, jclass cls, jint type) {
    switch (type) {
    case 100: pickup_moving = 0; break;
    case 200: flip_face = 0; break;
    case 300: proximity_near = 0; break;
    case 400: shake_peaks = 0; shake_above = 0; break;
    case 500: tap_started = 0; break;
    case 600: tilt_moving = 0; break;
    case 800: pocket_in = 0; break;
    case 1200: wave_level = 0; wave_dip_start = 0; break;
    default: break;
    }
}

/* 1: turned face down, 2: turned face up. */
JNIEXPORT jint JNICALL FUNC(flip)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az) {
    int face = az > FACE_LIMIT ? 1 : (az < -FACE_LIMIT ? -1 : 0);
    int result = 0;
    if (face != 0) {
        if (flip_face == 1 && face == -1) {
            result = 1;
        } else if (flip_face == -1 && face == 1) {
            result = 2;
        }
        flip_face = face;
    }
    return result;
}

/* 1: a sudden jolt between two accelerometer samples. */
JNIEXPORT jint JNICALL FUNC(tap)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az, jint sensitivity) {
    float now = magnitude(ax, ay, az);
    int result = tap_started && fabsf(now - tap_last) > TAP_JUMP ? 1 : 0;
    tap_last = now;
    tap_started = 1;
    return result;
}

/* 1: the third strong peak away from gravity. */
JNIEXPORT jint JNICALL FUNC(shake)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az, jint sensitivity) {
    int above = fabsf(magnitude(ax, ay, az) - GRAVITY) > SHAKE_LIMIT;
    if (above && !shake_above) {
        shake_peaks++;
    }
    shake_above = above;
    if (shake_peaks >= SHAKE_PEAKS) {
        shake_peaks = 0;
        return 1;
    }
    return 0;
}

/* 1: the resting phone starts to turn fast while its proximity sensor is not covered. */
JNIEXPORT jint JNICALL FUNC(pickup)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az,
        jfloat gx, jfloat gy, jfloat gz, jint proximity) {
    float rate = magnitude(gx, gy, gz);
    if (rate < ROTATE_REST) {
        pickup_moving = 0;
    } else if (rate > ROTATE_FAST && !pickup_moving) {
        pickup_moving = 1;
        return proximity >= NEAR ? 1 : 0;
    }
    return 0;
}

/* 1: the proximity sensor becomes covered (the phone is raised to the ear). */
JNIEXPORT jint JNICALL FUNC(proximity)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az,
        jfloat gx, jfloat gy, jfloat gz, jfloat proximity, jint light) {
    int near = proximity < NEAR;
    int result = near && !proximity_near ? 1 : 0;
    proximity_near = near;
    return result;
}

/* 1: tilted one way, 2: the other way, by the rotation rate around the y axis. */
JNIEXPORT jint JNICALL FUNC(tilt)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az,
        jfloat gx, jfloat gy, jfloat gz) {
    if (fabsf(gy) < ROTATE_REST) {
        tilt_moving = 0;
    } else if (fabsf(gy) > ROTATE_FAST && !tilt_moving) {
        tilt_moving = 1;
        return gy > 0 ? 1 : 2;
    }
    return 0;
}

/* 1: put into a pocket (covered and dark), 2: taken out. */
JNIEXPORT jint JNICALL FUNC(pocket)(JNIEnv *env, jclass cls, jfloat ox, jfloat oy, jfloat oz,
        jfloat proximity, jfloat light) {
    int in = proximity < NEAR && light < DARK;
    int result = in == pocket_in ? 0 : (in ? 1 : 2);
    pocket_in = in;
    return result;
}

/* 1: the light sensor darkens to under half its steady level and recovers within WAVE_TIME. */
JNIEXPORT jint JNICALL FUNC(wave_1light)(JNIEnv *env, jclass cls, jfloat ax, jfloat ay, jfloat az,
        jfloat light, jdouble time) {
    if (wave_dip_start == 0) {
        if (wave_level > 0 && light < wave_level * WAVE_DIP) {
            wave_dip_start = time;
        } else {
            wave_level = light;
        }
        return 0;
    }
    if (light >= wave_level * WAVE_DIP) {
        int result = time - wave_dip_start <= WAVE_TIME ? 1 : 0;
        wave_dip_start = 0;
        wave_level = light;
        return result;
    }
    return 0;
}
