/*
 * Chainable subset of TopicCardModel for callers: a CharSequence id, a span size override and
 * setUiModels, each returning the builder. setCellWidth and the other id forms are left out.
 */
package app.topics;

import co.belrovel.android.widgets.UIModelsPositionsAndListener;

import com.airbnb.epoxy.EpoxyModel;

import org.jetbrains.annotations.NotNull;

import app.uimodels2.TopicCardUIModel;

/**
 * Builder for {@link TopicCardModel}.
 */

public interface TopicCardModelBuilder
    {
    TopicCardModelBuilder
    id(CharSequence id);

    TopicCardModelBuilder
    spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    TopicCardModelBuilder
    setUiModels(@NotNull(exception = Exception.class, value = "") UIModelsPositionsAndListener<TopicCardUIModel> uiModels);
    }
