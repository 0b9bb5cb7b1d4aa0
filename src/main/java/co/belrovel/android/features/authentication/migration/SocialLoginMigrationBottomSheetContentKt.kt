/*
 * Renders the bottom sheet of the social-login migration e-mail flow as Compose UI. The public
 * entry point reads the bottom sheet type from the UI state and shows either the intro step, which
 * asks the user to send an e-mail, or the confirmation step shown once the e-mail is sent. Both
 * steps receive the user's address and the shared loading flag. Every user action leaves through
 * callbacks passed down unchanged, so the composables keep no state of their own. A
 * caller-supplied toast slot is laid over whichever step is shown, and two previews render each
 * step alone.
 */
package co.belrovel.android.features.authentication.migration

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.brand.replaceBrandText
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme
import login.EmailFlow
import login.SocialLoginMigrationUiState
import fr.dratetro.R

/**
 * Every callback defaults to a no-op and the toast slot to empty content, so callers wire only the
 * actions they handle.
 */
@Composable
fun SocialLoginMigrationBottomSheetContent(
    uiState: SocialLoginMigrationUiState,
    modifier: Modifier = Modifier,
    onSendEmailClick: () -> Unit = {},
    onDisclaimerSeeMoreLinkClick: () -> Unit = {},
    onResendEmailLinkClick: () -> Unit = {},
    onOpenEmailClientClick: () -> Unit = {},
    toastContent: @Composable () -> Unit = {
    },
) {
    // Step content and toast share one Box aligned to the bottom centre; the toast, composed last,
    // is drawn on top of the step.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // Only Intro and ResetEmailSentConfirmation render a step; any other bottom sheet type
        // leaves the box holding just the toast content.
        when (uiState.bottomSheetType) {
            is EmailFlow.Intro -> {
                Intro(
                    userEmail = uiState.bottomSheetType.userEmail,
                    isLoading = uiState.isLoading,
                    onSendEmailClick = onSendEmailClick,
                    onDisclaimerSeeMoreLinkClick = onDisclaimerSeeMoreLinkClick,
                )
            }

            is EmailFlow.ResetEmailSentConfirmation -> {
                // The loading state applies to this screen's button and resend link.
                ResetEmailSentConfirmation(
                    userEmail = uiState.bottomSheetType.userEmail,
                    isLoading = uiState.isLoading,
                    onOpenEmailClientClick = onOpenEmailClientClick,
                    onResendEmailLinkClick = onResendEmailLinkClick,
                )
            }

            else -> {
            }
        }
        // Called outside the when, so the toast is composed for every bottom sheet type, including
        // those that show no step.
        toastContent()
    }
}

/**
 * Intro step: a centred title, the body text with the address in bold, the disclaimer box, and a
 * primary button that calls onSendEmailClick and shows its loading state while isLoading is true.
 */
@Composable
private fun Intro(
    userEmail: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onSendEmailClick: () -> Unit = {},
    onDisclaimerSeeMoreLinkClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.padding(AppTheme.spacings.spaceLG),
    ) {
        // Title
        TextComponent(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacings.spaceSM),
            text = stringResource(R.string.social_login_migration_intro_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline3Bold,
            color = AppTheme.colors.textNormal,
        )

        // Supporting text
        run {
            // The resource is read without format arguments, so its placeholder stays in the text
            // for the split below.
            val bodyText = stringResource(R.string.social_login_migration_intro_message)
            val annotatedBody =
                buildAnnotatedString {
                    // The user's e-mail replaces the "%s" placeholder and is shown in bold
                    val parts = bodyText.split("%s")
                    // Exactly one "%s" gives two parts: "Link sent to %s now" splits into "Link
                    // sent to " and " now", and the address goes between them. A string with no
                    // placeholder, with two or more, or with a positional form such as "%1$s"
                    // falls to the else branch and is shown as is, without the address.
                    if (parts.size == 2) {
                        append(parts[0])
                        withStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                            ),
                        ) {
                            append(userEmail)
                        }
                        append(parts[1])
                    } else {
                        append(bodyText)
                    }
                }
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.spacings.space2XL),
                text = annotatedBody,
                color = AppTheme.colors.textNormal,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
            )
        }

        // Support text
        IntroDisclaimer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacings.space4XS),
            onDisclaimerSeeMoreLinkClick = onDisclaimerSeeMoreLinkClick,
        )

        // Send email button
        ButtonComponent(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacings.space2XL),
            icon = null,
            buttonSize = ComponentSize.LargeComponentSize,
            buttonType = ButtonStyle.PrimaryButtonStyle,
            isLoading = isLoading,
            text = stringResource(R.string.social_login_migration_send_email),
            onClick = onSendEmailClick,
        )
    }
}

/**
 * Builds the disclaimer as one AnnotatedString: the branded disclaimer text, a space, then the
 * underlined accent-coloured see-more label carrying the SEE_MORE annotation.
 */
@Composable
private fun IntroDisclaimer(
    modifier: Modifier = Modifier,
    onDisclaimerSeeMoreLinkClick: (() -> Unit)? = null,
) {
    val seeMore = "SEE_MORE"
    val disclaimerAnnotatedText =
        buildAnnotatedString {
            // The trailing space keeps the disclaimer and the see-more label from running
            // together.
            append(stringResource(R.string.social_login_migration_disclaimer).replaceBrandText() + " ")
            // Tag and value are the same constant, so the click handler below can find the
            // annotation by tag.
            pushStringAnnotation(tag = seeMore, annotation = seeMore)
            withStyle(
                SpanStyle(
                    color = AppTheme.colors.textAccent,
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                append(stringResource(R.string.social_login_migration_see_more))
            }
            // Closes the annotation opened by pushStringAnnotation, so it covers only the see-more
            // label; withStyle pops its own style span.
            pop()
        }
    // The clickable modifier follows clip, background and padding, so it covers the text inside
    // the padding, not just the see-more label. The lookup searches the whole text range and finds
    // the annotation built above, so a tap anywhere in that area reaches the callback.
    Text(
        modifier =
            modifier
                .clip(AppTheme.shapes.radiusSM)
                .background(color = AppTheme.colors.backgroundLight)
                .padding(AppTheme.spacings.spaceXS)
                .clickable(
                    onClick = {
                        disclaimerAnnotatedText
                            .getStringAnnotations(
                                tag = seeMore,
                                start = 0,
                                end = disclaimerAnnotatedText.length,
                            ).firstOrNull()
                            ?.let {
                                // The callback is nullable, so a tap does nothing when none was
                                // passed; the entry point always passes one.
                                onDisclaimerSeeMoreLinkClick?.invoke()
                            }
                    },
                ),
        text = disclaimerAnnotatedText,
        style = AppTheme.typography.footnote,
        color = AppTheme.colors.textAccent,
    )
}

/**
 * Confirmation step: a title, an illustration panel showing the address, a primary button that
 * opens the e-mail client, and a resend link. isLoading drives the button's loading state and also
 * disables the link.
 */
@Composable
private fun ResetEmailSentConfirmation(
    userEmail: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onOpenEmailClientClick: () -> Unit = {},
    onResendEmailLinkClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(AppTheme.spacings.spaceLG),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title
        TextComponent(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = AppTheme.spacings.spaceSM,
                        bottom = AppTheme.spacings.space2XL,
                    ),
            text = stringResource(R.string.social_login_migration_email_sent_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline3Bold,
            color = AppTheme.colors.textNormal,
        )

        // Illustration
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val (emailIconRef, backgroundRef, textRef, anchorRef) = createRefs()
            // Anchor placed at the middle of the illustration
            Box(
                Modifier
                    .constrainAs(anchorRef) {
                        // With top and bottom linked to the icon and no content of its own, the
                        // anchor sits at the icon's vertical middle.
                        top.linkTo(emailIconRef.top)
                        bottom.linkTo(emailIconRef.bottom)
                    },
            )
            // Framed background behind the texts
            Box(
                Modifier
                    .constrainAs(backgroundRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // Starting the panel at the anchor makes the icon straddle its top edge:
                        // the upper half of the illustration sits above the frame and the lower
                        // half inside it.
                        top.linkTo(anchorRef.top)
                        bottom.linkTo(textRef.bottom)
                        // Filling to constraints stretches the panel across the parent's width and
                        // from the icon's middle down to the bottom of the text column, so its
                        // height follows the text.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }.clip(AppTheme.shapes.radiusSM)
                    .background(color = AppTheme.colors.backgroundLightest)
                    .border(
                        width = AppTheme.dimens.borderWidth,
                        color = AppTheme.colors.backgroundLighter,
                    ),
            )
            // Declared after the background, so the illustration is drawn over the panel's top
            // border.
            Image(
                modifier =
                    Modifier
                        .constrainAs(emailIconRef) {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }.wrapContentSize(),
                painter = painterResource(R.drawable.email_illustration),
                contentDescription = null,
            )
            Column(
                modifier =
                    Modifier
                        .constrainAs(textRef) {
                            // Only its top is constrained, below the icon; fillMaxWidth then gives
                            // it the full width, so its centred texts line up under the icon.
                            top.linkTo(emailIconRef.bottom)
                        }.fillMaxWidth()
                        .padding(
                            top = AppTheme.spacings.spaceSM,
                            bottom = AppTheme.spacings.spaceLG,
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Subtitle
                TextComponent(
                    text = stringResource(R.string.social_login_migration_email_sent_to),
                    color = AppTheme.colors.textAccent,
                    style = AppTheme.typography.subtitleBold,
                )
                // Email address
                TextComponent(
                    text = userEmail,
                    style = AppTheme.typography.bodyBold,
                    color = AppTheme.colors.textNormal,
                )
            }
        }

        // Open email client button
        ButtonComponent(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacings.space2XL),
            icon = null,
            buttonSize = ComponentSize.LargeComponentSize,
            buttonType = ButtonStyle.PrimaryButtonStyle,
            isLoading = isLoading,
            text = stringResource(R.string.social_login_migration_open_email_client),
            onClick = onOpenEmailClientClick,
        )

        // Footnote row placing the question text and the underlined resend link side by side.
        Row(
            modifier = Modifier.padding(top = AppTheme.spacings.spaceLG),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.space3XS),
        ) {
            TextComponent(
                text = stringResource(R.string.social_login_migration_email_not_received),
                style = AppTheme.typography.footnote,
                color = AppTheme.colors.textAccent,
            )
            // Clicks are disabled while isLoading is true, so the resend callback cannot fire
            // while the loading state is shown.
            TextComponent(
                modifier =
                    Modifier
                        .clickable(
                            enabled = !isLoading,
                            onClick = { onResendEmailLinkClick() },
                        ),
                text = stringResource(R.string.social_login_migration_resend_email),
                style = AppTheme.typography.footnote,
                color = AppTheme.colors.textNormal,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/**
 * Intro step with a sample address; isLoading keeps its default false, so the button appears idle.
 */
@Preview
@Composable
private fun IntroPreview() {
    AppWidgetGlanceTheme {
        Intro(
            userEmail = "user@mail.example",
            onSendEmailClick = {},
            onDisclaimerSeeMoreLinkClick = {},
        )
    }
}

/**
 * Confirmation step with the same sample address; the button is idle and the resend link is
 * enabled.
 */
@Preview
@Composable
private fun ResetEmailSentConfirmationPreview() {
    AppWidgetGlanceTheme {
        ResetEmailSentConfirmation(
            userEmail = "user@mail.example",
            onResendEmailLinkClick = {},
            onOpenEmailClientClick = {},
        )
    }
}
