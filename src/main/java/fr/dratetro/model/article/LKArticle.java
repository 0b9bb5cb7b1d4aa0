/*
 * Builds an article model from a JSON object and exposes it through LKArticleInterface.
 * setupArticleFromJSONObject fills the fields in a fixed order: ids, issue and publication,
 * default branding, sorted pages, release date, prime image, layouts and text, then the elements
 * array, then snippets and read state. The elements become text blocks and image blocks, and
 * consecutive images merge into mosaics. articleImageFromDictionary reads the shared branding and
 * appends to mediaUrls, so both must be set up before any image is parsed. After parsing,
 * setFolderPath and the preload methods walk the prime image and the blocks.
 */
package fr.dratetro.model.article;

import android.net.Uri;

import co.belrovel.android.models.LKArticleInterface;
import co.belrovel.android.reader.branding.ArticleReaderBrandingHelper;

import com.google.gson.annotations.SerializedName;

import app.mapper.ArticleMapper;

import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKModel;
import fr.dratetro.model.LKPublication;
import fr.dratetro.model.articleBlock.LKArticleBlock;
import fr.dratetro.model.articleBlock.LKArticleBlockLayout;
import fr.dratetro.model.articleBlock.LKArticleBlockMosaic;
import fr.dratetro.model.articleBlock.LKArticleBlockSingle;
import fr.dratetro.model.articleBlock.LKArticleBlockType;
import fr.dratetro.model.articleSnippet.LKArticleSnippet;
import fr.dratetro.model.articleSnippet.LKArticleSnippetType;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.utils.DeviceInfo;
import fr.dratetro.views.imageView.LKImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated(since="Use Article model located in base_model instead")
public class LKArticle extends LKModel implements LKArticleInterface {

	public static String LKArticleLocalPathKey = "__LOCALPATH__";

	/**
	 * Maps integer template ids to layouts, and TemplateDefault shares the value 3 with Template3.
	 */
	public enum LKArticleLayout {

		@SerializedName("0") NoImage(0),
		@SerializedName("1") Template1(1),
		@SerializedName("2") Template2(2),
		@SerializedName("3") Template3(3),
		@SerializedName("4") Template4(4),
		@SerializedName("5") Collections(5),
		@SerializedName("3") TemplateDefault(Template3.value);

		public final int value;
		private static final Map<Integer, LKArticleLayout> lookup = new HashMap<>();

		static {
			// EnumSet iterates in declaration order, so TemplateDefault, which comes last,
			// replaces Template3 under key 3, and get(3) returns TemplateDefault.
			for (LKArticleLayout type : EnumSet.allOf(LKArticleLayout.class))
				lookup.put(type.value, type);
		}

		LKArticleLayout(int value) {
			this.value = value;
		}

		/**
		 * Values missing from the table fall back to TemplateDefault, e.g. get(99), while get(5)
		 * returns Collections.
		 */
		public static LKArticleLayout get(int value) {
			if (lookup.containsKey(value)) {
				return lookup.get(value);
			}
			return TemplateDefault;
		}
	}

	public enum LKSummaryLayout {
		Small(0), Medium(1), Big(2), BigImage(3);

		public final int value;
		private static final Map<Integer, LKSummaryLayout> lookup = new HashMap<>();

		static {
			for (LKSummaryLayout type : EnumSet.allOf(LKSummaryLayout.class))
				lookup.put(type.value, type);
		}

		LKSummaryLayout(int value) {
			this.value = value;
		}

		/**
		 * Values missing from the table fall back to Small, e.g. get(7).
		 */
		public static LKSummaryLayout get(int value) {
			if (lookup.containsKey(value)) {
				return lookup.get(value);
			}
			return Small;
		}
	}

	/**
	 * Article identity: equals and hashCode compare only this key, and getIdentifier falls back to
	 * it.
	 */
	@SerializedName("id")
	private String hashKey = "";
	public int issueId;
	public int publicationId;
	/**
	 * Sorted ascending during parsing; startPage and endPage are its first and last entries, and
	 * both stay 0 when the list is empty.
	 */
	public List<Integer> pages;
	public int startPage;
	public int endPage;
	public int readingTime;
	public Date date;
	public Date releaseDate = null;
	public OffsetDateTime releaseDateTime = null;
	public LKArticleImage primeImage;
	@SerializedName("templateId")
	public LKArticleLayout articleLayout;
	public LKSummaryLayout summaryLayout;
	@SerializedName("surTitle")
	public String supTitle;
	public String title;
	public String subTitle;
	public String preview;
	@SerializedName("theme")
	public String category;
	public int idMedia;
	public String author;
	public String folderPath;
	public LKArticleBranding branding;
	public String js;
	@SerializedName("elements")
	@Nullable
	public ArrayList<LKArticleBlock> blocks;
	/**
	 * Each distinct image URL seen while parsing the prime image and image elements, in first-seen
	 * order.
	 */
	public ArrayList<String> mediaUrls = new ArrayList<>();
	public ArrayList<LKArticleSnippet> snippets = new ArrayList<>();
	public LKArticleState articleState;
	/**
	 * Set directly from JSON; getPublication prefers the issue's publication over this one.
	 */
	@Nullable
	private LKPublication publication;
	private LKIssue issue;
	public boolean audioAvailable = false;
	public String formattedUrl;

	public LKArticle () {
	}

	public LKArticle (String hashKey) {
		this.hashKey = hashKey;
	}

	public LKArticle (String hashKey, String formattedUrl) {
		this.hashKey = hashKey;
		this.formattedUrl = formattedUrl;
	}

	/**
	 * Maps JSON element type strings to block types; the elements use "surTitle" here, while
	 * snippets use "supTitle". Null or unrecognised strings give Unknown, and parsing then drops
	 * those elements.
	 */
	private LKArticleBlockType articleBlockTypeFromString (String bloctype) {
		if (bloctype == null)
			return LKArticleBlockType.Unknown;

		if (bloctype.equals("title"))
			return LKArticleBlockType.Title;
		else if (bloctype.equals("subTitle"))
			return LKArticleBlockType.SubTitle;
		else if (bloctype.equals("surTitle"))
			return LKArticleBlockType.SupTitle;
		else if (bloctype.equals("introduction"))
			return LKArticleBlockType.Introduction;
		else if (bloctype.equals("author"))
			return LKArticleBlockType.Author;
		else if (bloctype.equals("paragraphTitle"))
			return LKArticleBlockType.ParagrapheTitle;
		else if (bloctype.equals("dropcap"))
			return LKArticleBlockType.Lettrin;
		else if (bloctype.equals("paragraph"))
			return LKArticleBlockType.Paragraphe;
		else if (bloctype.equals("quote"))
			return LKArticleBlockType.Quote;
		else if (bloctype.equals("quoteAuthor"))
			return LKArticleBlockType.QuoteAuthor;
		else if (bloctype.equals("interviewQuestion"))
			return LKArticleBlockType.Question;
		else if (bloctype.equals("interviewAnswer"))
			return LKArticleBlockType.Response;
		else if (bloctype.equals("image"))
			return LKArticleBlockType.ImageSingle;
		else if (bloctype.equals("theme"))
			return LKArticleBlockType.Theme;
		else if (bloctype.equals("subTheme"))
			return LKArticleBlockType.SubTheme;
		else
			return LKArticleBlockType.Unknown;
	}

	/**
	 * Prefers a non-empty title on the directly set publication, then one on the issue's
	 * publication, which is the reverse of getPublication's order. Empty strings count as missing,
	 * so null is returned when neither has text.
	 */
	@Nullable
	@Override
	public String getPublicationTitle() {
		if (publication != null && publication.title != null && !publication.title.isEmpty()) {
			return publication.title;
		}

		if (issue != null && issue.publication != null && issue.publication.title != null && !issue.publication.title.isEmpty()) {
			return issue.publication.title;
		}

		return null;
	}

	@Override
	public LKPublication getPublication () {
		if (issue != null && issue.publication != null) {
			return issue.publication;
		} else {
			return publication;
		}
	}

	public void setPublication(@Nullable LKPublication publication) {
		this.publication = publication;
	}

	/**
	 * Returns null when url is missing or empty, or when width or height is 0 or absent. Otherwise
	 * it builds the image and appends its URL to article.mediaUrls unless the URL is already
	 * there. article.branding must be non-null, because the caption style is copied from it.
	 */
	private LKArticleImage articleImageFromDictionary(JSONObject dico, LKArticle article) {
		if (dico == null)
			return null;

		String imageUrl = dico.optString("url");
		int width = dico.optInt("width", 0);
		int height = dico.optInt("height", 0);

		if (imageUrl == null || imageUrl.isEmpty() || width == 0 || height == 0)
			return null;

		LKArticleImage image = new LKArticleImage();
		Uri imageUri = Uri.parse(imageUrl);
		image.imageName = imageUri.getLastPathSegment();
		image.imageUrl = imageUrl;
		image.imageCaption = dico.optString("caption");
		image.captionTextStyle = article.branding.captionTextStyle;
		image.imageWidth = width;
		image.imageHeight = height;
		// Float ratio, e.g. 1200x800 gives 1.5; height is known to be non-zero here.
		image.imageRatio = (float)image.imageWidth / (float)image.imageHeight;
		int screenWidth = DeviceInfo.INSTANCE.getScreenSize().getWidth();
		// Images narrower than the screen are Small and others are Big, e.g. 800 px on a 1080 px
		// screen is Small, while 1080 px is Big.
		image.imageSize = (image.imageWidth < screenWidth) ? LKArticleImage.LKArticleImageSize.Small : LKArticleImage.LKArticleImageSize.Big;
		if (!article.mediaUrls.contains(imageUrl)) {
			article.mediaUrls.add(imageUrl);
		}
		return image;
	}

	public void setIssue(LKIssue issue) {
		this.issue = issue;
	}

	/**
	 * This getter and the next two return null when no prime image was parsed.
	 */
	@Nullable
	@Override
	public String getPrimeImageUrl() {
		if (primeImage == null) return null;
		return primeImage.imageUrl;
	}

	@Nullable
	@Override
	public Integer getPrimeImageWidth() {
		if (primeImage == null) return null;
		return primeImage.imageWidth;
	}

	@Nullable
	@Override
	public Integer getPrimeImageHeight() {
		if (primeImage == null) return null;
		return primeImage.imageHeight;
	}

	@NotNull
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getPreview() {
		return preview;
	}

	@NotNull
	@Override
	public String getHashKey() {
		return hashKey;
	}

	@Nullable
	@Override
	public Integer getIdMedia() {
		return idMedia;
	}

	@Override
	public Date getReleaseDate() {
		return releaseDate;
	}

	@Override
	public Integer getReadingTime() {
		return readingTime;
	}

	@Nullable
	@Override
	public Integer getStartPage() {
		return startPage;
	}

	@Override
	public boolean getAudioAvailable() {
		return audioAvailable;
	}

	@Nullable
	@Override
	public Integer getPublicationId() {
		return publicationId;
	}

	@Nullable
	@Override
	public Integer getIssueId() {
		return issueId;
	}

	@Nullable
	@Override
	public LKIssue getIssue() {
		return issue;
	}

	/**
	 * Two articles are equal when their hash keys match, whatever their other fields; hashCode
	 * uses the same key, so sets and maps agree with equals.
	 */
	@Override
	public boolean equals (Object obj) {
		if (obj instanceof LKArticle) {
			return this.hashKey.equals(((LKArticle) obj).hashKey);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(hashKey);
	}

	/**
	 * Maps snippet blocType strings; anything unrecognised, or null, gives Unknown.
	 */
	private LKArticleSnippetType articleSnippetTypeFromString(String blocType) {
		if (blocType == null)
			return LKArticleSnippetType.Unknown;

		if (blocType.equals("title"))
			return LKArticleSnippetType.Title;
		else if (blocType.equals("supTitle"))
			return LKArticleSnippetType.SupTitle;
		else if (blocType.equals("subTitle"))
			return LKArticleSnippetType.SubTitle;
		else if (blocType.equals("content"))
			return LKArticleSnippetType.Content;
		else
			return LKArticleSnippetType.Unknown;
	}

	/**
	 * Overwrites the given article's fields from dico, and a null dico leaves the article
	 * untouched. Keys absent from the JSON get org.json defaults: 0 for ints, empty strings for
	 * optString, null for arrays and objects.
	 */
	public static void setupArticleFromJSONObject (LKArticle article, JSONObject dico) {

		if (dico == null) return;

		article.hashKey = dico.optString("id");

		article.issueId = dico.optInt("issueId");
		article.publicationId = dico.optInt("publicationId");
		// An issue is built from whatever optJSONObject returns, even when the key is absent. Its
		// ids then backfill the top-level ids.
		article.issue = new LKIssue(dico.optJSONObject("issue"));

		// Both ids are replaced together when either is 0, e.g. issueId 12 with publicationId 0
		// takes both values from the issue.
		if (article.issueId == 0 || article.publicationId == 0) {
			article.issueId = article.issue.issueId;
			article.publicationId = article.issue.publicationId;
		}

		article.publication = new LKPublication(dico.optJSONObject("publication"));


		// Branding must be set before any image parsing below, because articleImageFromDictionary
		// copies its caption style.
		article.branding = new ArticleMapper().convertBranding(ArticleReaderBrandingHelper.INSTANCE.getDefaultArticleBranding());
		article.pages = article.convertJSONArrayToIntegerArray(dico.optJSONArray("pages"));
		// Sorting makes the page range independent of JSON order, e.g. [14, 12, 13] gives
		// startPage 12 and endPage 14.
		Collections.sort(article.pages);
		if (article.pages.size() > 0) {
			article.startPage = article.pages.get(0);
			article.endPage = article.pages.get(article.pages.size() - 1);
		}

		article.readingTime = dico.optInt("readingTime");


		// Tries the ISO-like pattern in the device locale first, then the English "MMM dd, yyyy
		// HH:mm:ss" form. If both fail, releaseDate keeps its previous value.
		try {
			article.releaseDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(dico.optString("releaseDate"));
		} catch (ParseException e) {
			try {
				article.releaseDate = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH).parse(dico.optString("releaseDate"));
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}

		// Reset before any image is parsed, so mediaUrls collects only this JSON's URLs, with the
		// prime image first.
		article.mediaUrls = new ArrayList<>();

		// -- images
		article.primeImage = article.articleImageFromDictionary(dico.optJSONObject("primeImage"), article);
		// Must follow the prime image assignment, because without a prime image the layout is
		// always NoImage.
		article.articleLayout = article.articleLayoutFromTemplate(dico.optInt("templateId"));

		article.summaryLayout = article.summaryLayoutFromString(dico.optString("abstractLayout"));
		article.supTitle = dico.optString("surTitle");
		article.title = dico.optString("title");
		article.subTitle = dico.optString("subTitle");
		article.category = dico.optString("theme", "");
		article.preview = dico.optString("preview");
		article.author = dico.optString("author");
		article.js = dico.optString("js");

		// -- blocks metadatas
		article.blocks = new ArrayList<>();
		JSONArray elements = dico.optJSONArray("elements");
		// Holds the last block, so that a new image can merge into it.
		LKArticleBlock lastBlocImage = null;
		if (elements != null) {
			for (int i = 0; i < elements.length(); i++) {

				JSONObject elementDico = elements.optJSONObject(i);
				String newBlockTypeStr = elementDico.optString("type");
				LKArticleBlockType newBlockType = article.articleBlockTypeFromString(newBlockTypeStr);

				// Title-like, theme and unknown elements are dropped from blocks. Images go
				// through mosaic grouping, and every other type becomes a text block.
				switch (newBlockType) {

					case Unknown:
					case SupTitle:
					case Title:
					case SubTitle:
					case Theme:
					case SubTheme:
						break;

					case ImageSingle:
						// Images that fail validation, or whose file name matches the prime
						// image's, are skipped.
						LKArticleImage articleImage = article.articleImageFromDictionary(elementDico, article);

						if (articleImage == null) {
							// ignore image
						} else if (article.primeImage != null && article.primeImage.imageName != null && article.primeImage.imageName.equals(articleImage.imageName)) {
							// Do nothing -> ignored
						} else {
							// Consecutive images merge. A single image followed by another becomes
							// a two-image mosaic that replaces it, a mosaic absorbs further
							// images, and an image after a text block starts a new single. E.g.
							// text, img, img, img yields a text block plus a three-image mosaic.
							lastBlocImage = null;
							if (article.blocks != null && article.blocks.size() > 0) {
								lastBlocImage = article.blocks.get(article.blocks.size() - 1);
							}
							if (lastBlocImage != null && lastBlocImage instanceof LKArticleBlockSingle) { // create a mosaic with the 2 images
								LKArticleBlockMosaic blocImgs = new LKArticleBlockMosaic();
								blocImgs.type = newBlockTypeStr;
								blocImgs.articleBlockType = LKArticleBlockType.Mosaic;
								blocImgs.articleBlockImages.add(((LKArticleBlockSingle) lastBlocImage).getArticleBlockSingleImage());
								blocImgs.articleBlockImages.add(articleImage);
								blocImgs.updateLayoutProperty();
								article.blocks.remove(article.blocks.size() - 1);
								article.blocks.add(blocImgs);
							} else if (lastBlocImage != null && lastBlocImage instanceof LKArticleBlockMosaic) {  // complete the mosaic
								LKArticleBlockMosaic blocImgs = (LKArticleBlockMosaic) lastBlocImage;
								blocImgs.type = newBlockTypeStr;
								blocImgs.articleBlockImages.add(articleImage);
								blocImgs.updateLayoutProperty();
							} else {  // create first image of mosaic
								LKArticleBlockSingle blocImg = new LKArticleBlockSingle();
								blocImg.type = newBlockTypeStr;
								blocImg.articleBlockType = LKArticleBlockType.ImageSingle;
								blocImg.setArticleBlockSingleImage(articleImage);
								blocImg.updateLayoutProperty();
								article.blocks.add(blocImg);
							}
						}
						break;

					default:
						// For dropcap elements, HTML tags are stripped before the value is stored.
						String blockValue = elementDico.optString("value");
						if (newBlockType == LKArticleBlockType.Lettrin) {
							blockValue = AppUtils.stripHtml(blockValue);
						}
						if (blockValue == null) {
							// ignore bloc
						} else {
							LKArticleBlock articleBloc = new LKArticleBlock();
							articleBloc.type = newBlockTypeStr;
							articleBloc.articleBlockType = newBlockType;
							// cssClass keeps the raw JSON type, which is the same set of keys that
							// LKArticleBranding.getTextStyleForClassName switches on.
							articleBloc.cssClass = newBlockTypeStr;
							articleBloc.articleBlockLayout = LKArticleBlockLayout.LayoutNone;
							articleBloc.value = blockValue;
							article.blocks.add(articleBloc);
						}
						break;
				}
			}
		}

		// -- snippets
		article.snippets = new ArrayList<>();
		// Snippets keep their JSON order, and an unrecognised blocType becomes Unknown rather than
		// being dropped.
		JSONArray snippetBlocsArray = dico.optJSONArray("snippets");
		if (snippetBlocsArray != null) {
			for (int i = 0; i < snippetBlocsArray.length(); i++) {
				JSONObject blocDico = snippetBlocsArray.optJSONObject(i);
				LKArticleSnippetType type = article.articleSnippetTypeFromString(blocDico.optString("blocType"));
				String content = blocDico.optString("content");
				LKArticleSnippet snippet = new LKArticleSnippet(type, content);
				article.snippets.add(snippet);
			}
		}

		article.formattedUrl = dico.optString("formattedUrl");

		// -- article state
		if (dico.has("isOpened") || dico.has("isIgnored")) {
			// Created only when isOpened or isIgnored is present. Otherwise articleState is left
			// as it was, which is null for a fresh article.
			article.articleState = new LKArticleState();
			if (dico.has("isOpened")) {
				article.articleState.setOpened(dico.optBoolean("isOpened"));
			}
			if (dico.has("isIgnored")) {
				article.articleState.setIgnored(dico.optBoolean("isIgnored"));
			}
		}
	}

	/**
	 * Accepts any object but parses only a JSONArray; null or any other type gives an empty list.
	 * Non-object entries are skipped, because articleFromJSONObject returns null for them.
	 */
	public static ArrayList<LKArticle> convertJSONArray(Object array) {
		ArrayList<LKArticle> returnArray = new ArrayList<LKArticle>();

		if (array == null) return returnArray;

		if (array instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray)array;

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.optJSONObject(i);
				LKArticle article = LKArticle.articleFromJSONObject(jo);
				if (article != null)
					returnArray.add(article);
			}
		}

		return returnArray;
	}

	/**
	 * Returns null only for null input.
	 */
	public static LKArticle articleFromJSONObject(JSONObject dico) {
		LKArticle article = null;

		if (dico != null) {
			article = new LKArticle();
			LKArticle.setupArticleFromJSONObject(article, dico);
		}

		return article;
	}

	/**
	 * Template 5 and any other unlisted value map to TemplateDefault, so Collections is never
	 * produced here.
	 */
	private LKArticleLayout articleLayoutFromTemplate(int template) {

		if (primeImage == null)
			return LKArticleLayout.NoImage;

		switch (template) {

			case 0:
				return LKArticleLayout.NoImage;

			case 1:
				return LKArticleLayout.Template1;

			case 2:
				return LKArticleLayout.Template2;

			case 3:
				return LKArticleLayout.Template3;

			case 4:
				return LKArticleLayout.Template4;

			default:
				return LKArticleLayout.TemplateDefault;
		}
	}

	/**
	 * Unknown strings, and the empty string that optString returns for a missing key, give Small.
	 */
	private LKSummaryLayout summaryLayoutFromString(String summaryLayout) {

		if (summaryLayout == null) {
			return LKSummaryLayout.Small;
		}

		if (summaryLayout.equals("largeImage")) {
			return LKSummaryLayout.BigImage;
		} else if (summaryLayout.equals("large")) {
			return LKSummaryLayout.Big;
		} else if (summaryLayout.equals("middle")) {
			return LKSummaryLayout.Medium;
		} else {
			return LKSummaryLayout.Small;
		}
	}

	/**
	 * E.g. category "Sport" gives "#Sport"; an empty category gives "#".
	 */
	public String categoryDiez () {
		if (this.category != null) {
			return String.format("#%s", this.category);
		}
		return "";
	}

	/**
	 * Preloads the issue cover and logos and the publication logos, then delegates to each block.
	 */
	public void preloadImages() {
		if (issue != null) {
			LKImageView.preload(issue.coverUrl);
			if (issue.publication != null) {
				LKImageView.preload(issue.publication.logoUrl1);
			}
		}
		if (publication != null) {
			LKImageView.preload(publication.logoUrlFull);
			LKImageView.preload(publication.logoUrl1);
		}

		if (blocks != null && !blocks.isEmpty()) {
			for (LKArticleBlock block : blocks) {
				block.preloadImages();
			}
		}
	}

	public void preloadPrimeImage() {
		if (primeImage != null) {
			LKImageView.preload(primeImage.imageUrl);
		}
	}

	/**
	 * Propagates the folder to the prime image and to each existing block, so it should be called
	 * after parsing; blocks added later do not receive it.
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
		if (primeImage != null) {
			primeImage.setFolderPath(folderPath);
		}

		if (blocks != null) {
			for (LKArticleBlock block : blocks) {
				block.setFolderPath(folderPath);
			}
		}
	}

	/**
	 * Joins the non-empty supTitle, title and subTitle with ". ", e.g. "Dossier", "Budget" and ""
	 * give "Dossier. Budget".
	 */
	@Override
	public String getFullTitle() {
		String fullTitle = "";

		if (this.supTitle != null && !this.supTitle.equals(""))
			fullTitle += this.supTitle;
		if (this.title != null && !this.title.equals("")) {
			if (!fullTitle.equals(""))
				fullTitle += ". ";
			fullTitle += this.title;
		}
		if (this.subTitle != null && !this.subTitle.equals("")) {
			if (!fullTitle.equals(""))
				fullTitle += ". ";
			fullTitle += this.subTitle;
		}

		return fullTitle;
	}

	/**
	 * Prefers the path part of a non-empty formattedUrl, without scheme, host or query, and
	 * otherwise returns the hash key.
	 */
	public String getIdentifier () {
		if (this.formattedUrl != null && !this.formattedUrl.isEmpty()) {
			return Uri.parse(formattedUrl).getPath();
		}
		return hashKey;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

}
