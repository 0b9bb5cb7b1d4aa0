// Stand-in for Braze jetpack-compose's ContentCardsList (com.braze:android-sdk-jetpack-compose, which no
// registry serves here), on the served Braze SDK: lists the user's content cards as Braze delivers them,
// logs impressions and clicks, and opens a card's link through Braze's deep link handler unless
// onCardAction handles the click.
package com.braze.jetpackcompose.contentcards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import com.braze.Braze
import com.braze.enums.Channel
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.BrazeDeeplinkHandler

@Composable
fun ContentCardsList(
    emptyCardsComposable: (@Composable () -> Unit)? = null,
    onCardAction: ((Card) -> Boolean)? = null,
    listStyling: ContentCardListStyling = ContentCardListStyling(),
    cardStyling: ContentCardStyling = ContentCardStyling(),
) {
    val context = LocalContext.current
    var cards by remember { mutableStateOf(emptyList<Card>()) }
    DisposableEffect(context) {
        val braze = Braze.getInstance(context)
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
            cards = event.allCards.filter { !it.isDismissed && !it.isControl }
        }
        braze.subscribeToContentCardsUpdates(subscriber)
        braze.requestContentCardsRefresh()
        onDispose { braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java) }
    }
    // With no emptyCardsComposable, an empty card list here draws only the empty column, while
    // Braze's own list shows a default "no updates" message.
    if (cards.isEmpty() && emptyCardsComposable != null) {
        emptyCardsComposable()
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(listStyling.backgroundColor),
        contentPadding = PaddingValues(horizontal = listStyling.leadingPadding, vertical = listStyling.padding),
        verticalArrangement = Arrangement.spacedBy(listStyling.padding),
    ) {
        // Cards here cannot be swiped away or pulled down to refresh, unlike in Braze's list; they
        // change only when a ContentCardsUpdatedEvent arrives.
        items(cards, key = { it.id }) { card ->
            LaunchedEffect(card.id) { card.logImpression() }
            ContentCard(card, cardStyling) {
                card.logClick()
                if (onCardAction?.invoke(card) != true) {
                    card.url?.let { url ->
                        val handler = BrazeDeeplinkHandler.getInstance()
                        handler.createUriActionFromUrlString(url, null, card.openUriInWebView, Channel.CONTENT_CARD)
                            ?.let { handler.gotoUri(context, it) }
                    }
                }
            }
        }
    }
}

@Composable
private fun ContentCard(card: Card, styling: ContentCardStyling, onClick: () -> Unit) {
    val (imageUrl, title, description, domain) = when (card) {
        is CaptionedImageCard -> listOf(card.imageUrl, card.title, card.description, card.domain)
        is ShortNewsCard -> listOf(card.imageUrl, card.title, card.description, card.domain)
        is TextAnnouncementCard -> listOf(null, card.title, card.description, card.domain)
        is ImageOnlyCard -> listOf(card.imageUrl, null, null, card.domain)
        else -> listOf(null, null, null, null)
    }
    val shape = RoundedCornerShape(styling.cornerRadius)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(styling.shadowRadius, shape)
            .clip(shape)
            .background(styling.backgroundColor)
            .border(styling.borderWidth, styling.borderColor, shape)
            .clickable(onClick = onClick),
    ) {
        if (!imageUrl.isNullOrEmpty()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = title,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(styling.imageCornerRadius)),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(styling.padding),
            verticalArrangement = Arrangement.spacedBy(styling.padding / 2),
        ) {
            if (!title.isNullOrEmpty()) Text(title, style = styling.titleTextStyle)
            if (!description.isNullOrEmpty()) Text(description, style = styling.descriptionTextStyle)
            if (!domain.isNullOrEmpty() && !card.url.isNullOrEmpty()) {
                Text(domain, style = styling.actionHintTextStyle.copy(color = styling.actionHintTextColor))
            }
        }
    }
}
