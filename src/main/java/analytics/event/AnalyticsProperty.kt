/*
 * Defines a family of typed event properties: each nested data class implements AnalyticsProperty
 * and wraps one or a few values. Callers can pass any of them through the single interface type
 * and match on the concrete class to read its fields. Being data classes, they get value-based
 * equals, hashCode and toString, so two properties of the same class with equal fields compare
 * equal and hash alike.
 */
package analytics.event

import co.belrovel.android.analytics.data.constant.AnswerTypes
import co.belrovel.android.analytics.data.constant.ButtonTypes

/**
 * The interface has no members and is not sealed, so other code may add implementations, and a
 * when expression over it needs an else branch to be exhaustive.
 */
interface AnalyticsProperty {
    /**
     * Timestamp is the only numeric property typed as Long; the Int properties below cap at
     * 2,147,483,647.
     */
    data class Timestamp(val time: Long) : AnalyticsProperty
    data class UserId(val id: Int) : AnalyticsProperty
    data class ID(val id: String) : AnalyticsProperty
    data class ProfileId(val id: Int) : AnalyticsProperty
    data class IdPartner(val id: String) : AnalyticsProperty
    data class EventType(val type: String) : AnalyticsProperty
    data class Section(val section: String) : AnalyticsProperty
    data class SectionLocation(val sectionLocation: String) : AnalyticsProperty
    /**
     * Context bundles three strings into one property, so two instances are equal only when
     * platform, product and version all match.
     */
    data class Context(
        val platform: String,
        val product: String,
        val version: String
    ) : AnalyticsProperty

    /**
     * OptIn pairs a key with a flag; OptIn("x", true) and OptIn("x", false) are unequal, so both
     * can sit in one set.
     */
    data class OptIn(
        val key: String,
        val optedIn: Boolean
    ) : AnalyticsProperty

    data class Reason(val reason: String) : AnalyticsProperty
    data class ReasonType(val type: String) : AnalyticsProperty
    data class FeedbackType(val type: String) : AnalyticsProperty
    data class ReasonDetail(val detail: String) : AnalyticsProperty
    data class IssueId(val id: Int) : AnalyticsProperty
    data class ArticleId(val id: String) : AnalyticsProperty
    data class ConnectionType(val type: String) : AnalyticsProperty
    data class AudioTime(val time: Int) : AnalyticsProperty
    data class IsWithinPdf(val isWithinPdf: Boolean) : AnalyticsProperty
    data class Method(val method: String) : AnalyticsProperty
    /**
     * List equality compares elements in order, so PageNumber(listOf(1, 2)) and
     * PageNumber(listOf(2, 1)) are unequal; an empty list is accepted.
     */
    data class PageNumber(val numbers: List<Int>) : AnalyticsProperty
    data class InternalLocation(val internalLocation: String) : AnalyticsProperty
    data class BlockRanking(val blockRanking: Int) : AnalyticsProperty
    data class ItemBlockRanking(val itemBlockRanking: Int) : AnalyticsProperty
    data class ItemRanking(val position: Int) : AnalyticsProperty
    data class TotalItemNumber(val totalItems: Int) : AnalyticsProperty
    data class TotalItemBlockNumber(val totalItemBlockNumber: Int) : AnalyticsProperty
    data class SignupFlowCompleted(val completed: Boolean) : AnalyticsProperty
    data class MediaTrackId(val id: Int) : AnalyticsProperty
    data class BrandName(val name: String) : AnalyticsProperty
    data class LabelBlock(val label: String) : AnalyticsProperty
    data class SubSection(val subSection: String) : AnalyticsProperty
    /**
     * Like PageNumber, this holds the list it was given, and equality depends on element order.
     */
    data class IdPublication(val publicationIds: List<String>) : AnalyticsProperty
    /**
     * ButtonType and Answer take values of the imported ButtonTypes and AnswerTypes rather than
     * free strings, so only values those types allow can be passed.
     */
    data class ButtonType(val buttonType: ButtonTypes) : AnalyticsProperty
    data class RegistrationMethod(val method: String) : AnalyticsProperty
    data class LoginMethod(val method: String) : AnalyticsProperty
    data class SubscriptionId(val id: Int) : AnalyticsProperty
    data class Status(val status: String) : AnalyticsProperty
    data class TechnicalReaderName(val readerName: String) : AnalyticsProperty
    /**
     * The three cookie properties share the same Boolean shape but are distinct classes, so
     * AcceptAdvertisingCookie(true) never equals AcceptAnalyticCookie(true).
     */
    data class AcceptAdvertisingCookie(val accept: Boolean) : AnalyticsProperty
    data class AcceptAnalyticCookie(val accept: Boolean) : AnalyticsProperty
    data class AcceptAllCookie(val accept: Boolean) : AnalyticsProperty
    /**
     * Step and TotalSteps are independent classes; nothing here ties step to totalSteps or
     * requires either to be positive.
     */
    data class Step(val step: Int) : AnalyticsProperty
    data class TotalSteps(val totalSteps: Int) : AnalyticsProperty
    data class OfferId(val id: Int) : AnalyticsProperty
    data class ActionSourceName(val name: String) : AnalyticsProperty
    data class MediaId(val id: Int) : AnalyticsProperty
    data class ProductInAppType(val type: String) : AnalyticsProperty
    data class UserInput(val userInput: String) : AnalyticsProperty
    data class Answer(val answer: AnswerTypes) : AnalyticsProperty
}
