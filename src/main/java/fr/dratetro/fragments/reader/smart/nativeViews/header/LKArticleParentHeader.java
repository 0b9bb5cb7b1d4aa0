/*
 * Base for article header views: it binds the shared image, text and gradient views, sizes the
 * prime image from the screen width and image ratio, and reapplies text colors for the reader
 * theme. setArticle stores the article and immediately runs bindViews, so every call re-finds
 * views and re-applies the image and texts. Subclasses extend bindViews, refreshTheme and
 * onScrolled and supply the category style used when texts are bound.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.model.article.LKArticleBranding;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.views.imageView.LKImageView;

import javax.annotation.Nullable;

public abstract class LKArticleParentHeader extends RelativeLayout {

	protected LKArticle article;
	protected LKImageView primeImage;

	protected LKTextViewNew supTitleView;
	protected LKTextViewNew titleView;
	protected LKTextViewNew subTitleView;

	@Nullable
	protected ArticleHeaderTexts headerTexts;
	protected View gradientView;
	protected TextView templateNumberView;

	//region Constructors
	public LKArticleParentHeader(Context context) {
		super(context);
	}

	public LKArticleParentHeader(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LKArticleParentHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	//endregion

	//region Binding


	private void applyPrimeImage() {
		if (article == null || primeImage == null || article.primeImage == null) {
			return;
		}
		this.primeImage.setArticleImage(article.primeImage);
	}

	/**
	 * Recycles the image's bitmap when it is a BitmapDrawable that is not yet recycled, then drops
	 * the reference; afterwards applyPrimeImage and null-checked scroll handling skip the image.
	 */
	public void releaseImage() {
		if (primeImage != null && primeImage.getDrawable() != null && primeImage.getDrawable() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) primeImage.getDrawable()).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				((BitmapDrawable) primeImage.getDrawable()).getBitmap().recycle();
			}
			primeImage.setImageBitmap(null);
		}

		primeImage = null;
	}

	public void bindViews() {
		primeImage = findViewById(R.id.prime_image);
		supTitleView = findViewById(R.id.sup_title);
		titleView = findViewById(R.id.title);
		subTitleView = findViewById(R.id.sub_title);
		gradientView = findViewById(R.id.gradient_view);
		headerTexts = findViewById(R.id.article_header_texts);

		// Outside debug builds the template number view is hidden, so the layout must contain it.
		if (!AppConfigurator.isDebug()) {
			templateNumberView = findViewById(R.id.template_number);
			templateNumberView.setVisibility(GONE);
		}

		// Views are bound even without an article; only image and text binding need one.
		if (article == null) {
			return;
		}

		applyPrimeImage();
		bindTexts();
	}

	/**
	 * Requires article.primeImage, and nothing changes unless its ratio is positive. A positive
	 * forcedHeight is used as is; otherwise the height is the content width over the ratio, e.g.
	 * 1000 / 2 = 500.
	 */
	public void resizePrimeImage(float forcedHeight) {
		if (article.primeImage.imageRatio > 0) {
			float paddingMargin = getContext().getResources().getDimension(R.dimen.fragment_article_lateral_margin) * 2;
			float imageWidth = (AppUtils.getScreenSize().x - paddingMargin);

			float maxWantedSize = forcedHeight > 0 ? forcedHeight : imageWidth / article.primeImage.imageRatio;

			ViewGroup.LayoutParams primeImageParams = primeImage.getLayoutParams();

			primeImageParams.height = (int) maxWantedSize;
			primeImage.setLayoutParams(primeImageParams);
		}
	}

	protected void setTextsWhite() {

		titleView.setTextColor(Color.WHITE);
		subTitleView.setTextColor(Color.WHITE);
		supTitleView.setTextColor(Color.WHITE);

	}

	public void onScrolled(float y) {
	}
	//endregion

	public void refreshTheme() {
		// The stored preference indexes the enum values. Dark mode recolors the existing texts in
		// place, while any other mode, or a missing headerTexts, rebinds the texts from the
		// article instead.
		LKArticleBranding.LKReaderBackgroundColorMode mode = LKArticleBranding.LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()];
		if (mode == LKArticleBranding.LKReaderBackgroundColorMode.DARK_MODE && headerTexts != null) {
			headerTexts.applyDarkTextColors();
		} else {
			bindTexts();
		}
	}

	public LKImageView getPrimeImageView() {
		return this.primeImage;
	}

	protected void bindTexts() {
		if (headerTexts != null) {
			headerTexts.bindArticle(article, getCategoryHeaderStyle());
		}
	}

	/**
	 * Every call rebinds the views, so set the article only after the layout is inflated.
	 */
	public void setArticle(LKArticle article) {
        this.article = article;
        bindViews();
    }

	//GRADIENT
	protected void setupGradientView(int color) {
		ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The gradient runs vertically from the given color at the bottom edge to
				// transparent at the top; the factory rebuilds it on each resize, so it always
				// spans the current bounds.
				LinearGradient linearGradient = new LinearGradient(
						width,
						height,
						width,
						0,
						color,
						0,
						Shader.TileMode.CLAMP);
				return linearGradient;
			}
		};

		PaintDrawable drawable = new PaintDrawable();
		drawable.setShape(new RectShape());
		drawable.setShaderFactory(shaderFactory);
		gradientView.setBackground(drawable);
	}

	/**
	 * Style handed to headerTexts whenever the texts are bound.
	 */
	abstract CategoryHeaderTextView.CategoryHeaderStyle getCategoryHeaderStyle();


}
