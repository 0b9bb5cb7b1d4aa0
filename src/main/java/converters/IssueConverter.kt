package converters

import app.mapper.toIssue
import co.belrovel.android.models.Issue
import fr.dratetro.model.LKIssue
import fr.dratetro.model.LKReadingIssue

/** Converts the older issues to the API's Issue, through the app's mappers (app.mapper.ModelMappers). */
object IssueConverter {
    fun toDomain(issue: LKReadingIssue): Issue = issue.toIssue()

    fun fromIssue(issue: LKIssue): Issue = issue.toIssue()
}
