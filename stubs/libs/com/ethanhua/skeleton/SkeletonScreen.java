/*
 * Stand-in for Skeleton (com.ethanhua:skeleton, which the registry does not serve): see Skeleton.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
