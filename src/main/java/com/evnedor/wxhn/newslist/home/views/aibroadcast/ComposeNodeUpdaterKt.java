/*
 * Applies four layout-node properties in one call: the measure policy, density, layout direction
 * and view configuration. Each is passed to Updater.j together with its own composer and the
 * matching setter from ComposeUiNode.Companion. After those four calls, nodeComposer.g() is
 * invoked. The result is built by passing skippableComposer through SkippableUpdater.b and then
 * SkippableUpdater.a. Each composer argument is used exactly once, in that fixed order.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class ComposeNodeUpdaterKt {
    public static SkippableUpdater updateComposeNode(
            ComposeUiNode.Companion companion,
            Composer policyComposer,
            MeasurePolicy policy,
            Composer densityComposer,
            Density density,
            Composer directionComposer,
            LayoutDirection direction,
            Composer configurationComposer,
            ViewConfiguration configuration,
            Composer nodeComposer,
            Composer skippableComposer) {


        Updater.j(
                policyComposer,
                policy,
                companion.getSetMeasurePolicy());

        Updater.j(
                densityComposer,
                density,
                companion.getSetDensity());

        Updater.j(
                directionComposer,
                direction,
                companion.getSetLayoutDirection());

        Updater.j(
                configurationComposer,
                configuration,
                companion.getSetViewConfiguration());

        // Runs only after all four property updates have been issued.
        nodeComposer.g();

        SkippableUpdater update;
        update = SkippableUpdater.b(skippableComposer);
        return SkippableUpdater.a(update);

    }
}
