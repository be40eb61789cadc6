/*
 * Declares an empty, package-private final class with no members.
 */
package com.huawei.uikit.animations.drawable;

final class AnimatedDrawableUtils {
}
