package mappers

import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.serializer.cnSerializer
import fr.dratetro.model.article.LKArticle
import javax.inject.Inject
import org.json.JSONObject

/** An article of the API as the reader's LKArticle: the entity's JSON, read by LKArticle's own JSON reader. */
class ArticleEntityToLKArticleMapper @Inject constructor() {
    private val json = cnSerializer

    fun map(entity: ArticleEntity): LKArticle =
        LKArticle.articleFromJSONObject(JSONObject(json.encodeToString(ArticleEntity.serializer(), entity)))
}
