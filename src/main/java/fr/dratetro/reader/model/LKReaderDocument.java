/*
 * Describes an issue's pages for the reader. It maps display indexes to page numbers according to
 * the reader mode (whole issue or free pages only) and the layout (single pages or two-page
 * spreads). It also finds articles and column blocks for a display, and sizes the page area inside
 * a view. The constructor fixes the page count and page size from the issue, and setLayoutMode or
 * setOrientation switches between layouts. Only pageCount, pageSize and layoutMode travel through
 * a Parcel.
 */
package fr.dratetro.reader.model;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKColumnBlock;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.utils.LKUserPreferences;

import app.selrotix.ImageInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LKReaderDocument implements Parcelable {

	/**
	 * Number of displayable pages: the whole issue, or the free pages only in extract mode and in
	 * unknown mode when the issue is not purchased; -1 from the no-argument constructor.
	 */
	private final int pageCount;
	/**
	 * Reference size of one page: width 1000 and height from the issue ratio, so only the ratio
	 * matters.
	 */
	private final PointF pageSize;

	private LKIssue issue = null;
	private ArrayList<LKArticle> articles;
	private Map<Integer, ArrayList<LKColumnBlock>> columnBlocks;

	// 1: simple pages, 2: double pages
	private int layoutMode;
	private ReaderMode readerMode;
	// The article the smart reader shows (set by its thumbnail).
	private LKArticle currentArticle;

	public LKReaderDocument() {
		pageCount = -1;
		pageSize = new PointF(0, 0);
	}

	/**
	 * Prints true for each correct mapping; indexOf9 prints 4, since 9 sits at position 4 of the
	 * array.
	 */
	public static void runSelfTest(String[] args) {
		// Test spread indexing
		System.out.println(toSpreadIndex(0) == 0);
		System.out.println(toSpreadIndex(1) == 1);
		System.out.println(toSpreadIndex(5) == 3);
		System.out.println(toPageIndex(0) == 0);
		System.out.println(toPageIndex(1) == 1);
		System.out.println(toPageIndex(3) == 5);
		System.out.println(toSpreadIndex(6) == 3);

		// Page mapping tests
		int[] freePages = new int[] { 1, 2, 3, 8, 9, 10 };
		System.out.println("indexOf9 is " + indexOf(9, freePages));
	}

	/**
	 * Linear scan returning the first match, or -1 when the key is absent.
	 */
	private static int indexOf(int key, int[] intArray) {
		for(int i = 0, l = intArray.length; i < l; i++)
			if(intArray[i] == key)
				return i;
		return -1;
	}

	//
	// Layout related functions
	//

	public static int toPageIndex(int spreadIndex) {
		if (spreadIndex < 0) return -1;
		if (spreadIndex == 0) return 0;
		// Spread 0 holds only the cover, and later spreads start at odd page indexes, e.g. spread
		// 3 gives index 5.
		return spreadIndex * 2 - 1;
	}

	private static int toSpreadIndex(int pageIndex) {
		if (pageIndex < 0) return -1;
		if (pageIndex == 0) return 0;
		// Inverse of toPageIndex: index 0 is spread 0, and the pairs (1,2), (3,4) share a spread,
		// so 5 and 6 both give 3.
		return pageIndex % 2 == 0 ? pageIndex / 2 : (pageIndex + 1) / 2;
	}


	//
	// Indexers
	//

	/**
	 * Provides the real page number from the internal page index.
	 */
	public int getPageNumber(int displayIndex) {
		if (displayIndex >= 0 && displayIndex < pageCount) {
			// Unknown mode reads as full when the issue is purchased, matching the page count
			// chosen in the constructor; otherwise the index selects an entry of freePages.
			if (this.readerMode == ReaderMode.READER_MODE_FULL || (readerMode == ReaderMode.READER_MODE_UNKNOWN && issue.isPurchased))
				return 1 + displayIndex;
			return issue.freePages[displayIndex];
		}
		return -1;
	}

	public int getDisplayIndex(int pageNumber) {
		int pageIndex = toIndex(pageNumber);
		// In layout 2 the page index is folded into its spread; toIndex gives 0 for out-of-range
		// numbers, so they land on the first display.
		return layoutMode == 2 ? toSpreadIndex(pageIndex) : pageIndex;
	}

	public int getDisplayCount() {
		return layoutMode == 1 ? getPageCount() : getSpreadCount();
	}

	public ArrayList<Integer> getPagesForSpread(int spreadIndex) {
		ArrayList<Integer> pagesForSpread = new ArrayList<>();

		// In layout 2 the argument is used as the page index of the left page, and the next index
		// adds a second page, except at 0 where the cover stands alone; e.g. in full mode, 3 gives
		// page numbers 4 and 5 when pageCount exceeds 4.
		if (layoutMode == 2) {
			int pageRight = spreadIndex +1;
			if (spreadIndex >= 0) {
				pagesForSpread.add(getPageNumber(spreadIndex));
			}
			if (spreadIndex > 0) {
				if (pageRight < pageCount)
					pagesForSpread.add(getPageNumber(pageRight));
			}
		} else {
			pagesForSpread.add(getPageNumber(spreadIndex));
		}

		return pagesForSpread;
	}

	public void setCurrentArticle(LKArticle article) {
		this.currentArticle = article;
	}

	public void setArticles(ArrayList<LKArticle> articles) {
		this.articles = articles;
	}

	public void setColumnBlocks(Map<Integer, ArrayList<LKColumnBlock>> columnBlocks) {
		this.columnBlocks = columnBlocks;
	}

	public boolean hasPdf() {
		return this.issue.pdfVersion > 0;
	}

	public void setLayoutMode(int layoutMode) {
		if (layoutMode == 2) {
			this.layoutMode = 2;
		} else {
			this.layoutMode = 1;
		}
	}

	public int getLayoutMode() {
		return this.layoutMode;
	}

	public int getSpreadCount() {
		// The last page index mapped to its spread, plus one: 10 pages give toSpreadIndex(9)=5, so
		// 6 spreads; 1 page gives 1.
		return toSpreadIndex(this.pageCount - 1) + 1;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public int getArticleIndex(LKArticle article) {
		if (article != null) {
			return getArticleIndexByHash(article.getHashKey());
		} else {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getArticleIndexByHash(String hashKey) {
		// A null or empty key, or no match, returns 0, the same as the first article.
		if (this.articles != null && hashKey != null && !hashKey.isEmpty()) {
			for (LKArticle article : articles) {
				if (article.getHashKey().equals(hashKey)) {
					return this.articles.indexOf(article);
				}
			}
		}
		return 0;
	}

	public ArrayList<LKArticle> getArticles() {
		return articles;
	}

	public ArrayList<LKArticle> getArticlesForPage(int spreadIndex) {
		// Returns null when there are no articles, or for index 0, the cover.
		if (getArticles() != null && getArticles().size() >= 1 && spreadIndex != 0) {

			// Iterate on pages to add their associated articles
			Set articleSet = new LinkedHashSet<LKArticle>();
			// Resolve page index to spread index
			ArrayList<Integer> pages = getPagesForSpread(getDisplayIndex(getPageNumber(spreadIndex)));
			for (Integer page : pages) {
				for (LKArticle article : getArticles()) {
					// An article covers a page when the page lies in its inclusive start to end
					// range; the LinkedHashSet drops articles spanning both pages of a spread and
					// keeps first-seen order.
					if (article.startPage <= page && article.endPage >= page) {
						articleSet.add(article);
					}
				}
			}

			// As a page may have 0 or n articles we need a grouping facility
			return AppConfigurator.config.isFakeModelSmartAvailable() && LKUserPreferences.isFakeModelSmartEnabled() ? getArticles() : new ArrayList<>(articleSet);
		}
		return null;
	}

	public ArrayList<LKColumnBlock> getColumnBlocks(int spreadIndex) {
		if(columnBlocks != null) {
			// Column blocks are keyed by page number minus one; an out-of-range index becomes -1.
			int pageIndex = getPageNumber(spreadIndex) - 1;
			return this.columnBlocks.get(pageIndex);
		}
		return null;
	}

	public LKIssue getIssue() {
		return issue;
	}

	public int getIssueId() {
		return issue.issueId;
	}

	public LKArticle getArticleAtPage(int pageIndex) {
		LKArticle searchedArticle = null;
		if (articles != null && articles.size() >= 1) {
			if (AppConfigurator.config.isFakeModelSmartAvailable() && LKUserPreferences.isFakeModelSmartEnabled()) return getArticles().get(0);

			int pageNumber = getPageNumber(pageIndex);
			// The first page maps to the first article and the last page to the last article;
			// otherwise the first article starting after the page number is picked, or null if
			// none does.
			if (pageNumber == 1) {
				searchedArticle = articles.get(0);
			} else if (pageNumber == pageCount) {
				searchedArticle = articles.get(articles.size() - 1);
			} else {
				for (LKArticle article : articles) {
					if (article.startPage > pageNumber) {
						searchedArticle = article;
						break;
					}
				}
			}
		}
		return searchedArticle;
	}

	public LKArticle getNextArticle(LKArticle article) {
		if (this.articles != null && articles.size() >= 1) {
			// getArticleIndex yields 0 for a null or unlisted article, so either leads to the
			// second article.
			int index = getArticleIndex(article);
			if(index + 1 < this.articles.size()) {
				if (index >= 0) {
					return this.articles.get(index + 1);
				}
			}
		}
		return null;
	}

	public int getArticleStartPage(int index) {
		int pageIndex = -1;
		if (articles != null && index >= 0 && index < articles.size()) {
			// The first article always starts at index 0, whatever its startPage.
			if (index == 0) {
				pageIndex = 0;
			} else {
				pageIndex = getArticleStartIndex(articles.get(index));
			}
		}
		return pageIndex;
	}


	public int getArticleStartIndex(LKArticle article) {
		int startPage = -1;
		if (articles != null && article != null) {
			startPage = toIndex(article.startPage);
		}
		return startPage;
	}


	public Rect computeRect(int displayIndex, int viewWidth, int viewHeight) {
		// Fits the page (two side by side in layout 2) inside the view and centers it; e.g. ratio
		// 0.7 is doubled to 1.4, and in a 1400x800 view 1.4 < 1.75, so height is 800, width 1120,
		// left 140 and top 0.
		float pageRatio = pageSize.x / pageSize.y;
		if (getLayoutMode() == 2) {
			pageRatio *= 2;
		}
		int width, height;
		if (pageRatio > (float)viewWidth/(float)viewHeight) {
			width = viewWidth;
			height = Math.round((float) width / pageRatio);
		} else {
			height = viewHeight;
			width = Math.round((float) height * pageRatio);
		}
		Rect rect = new Rect();
		rect.left = (viewWidth - width)/2;
		rect.top = (viewHeight - height)/2;
		rect.right = rect.left + width;
		rect.bottom = rect.top + height;

		return rect;
	}

	//
	// Page rendering
	//

	public PointF getPageSize(int pageNumber) {
		PointF ps = new PointF(pageSize.x, pageSize.y);
		// In layout 2 the width is doubled to cover a spread.
		if (layoutMode == 2) ps.x*=2;
		return ps;
	}

	synchronized
	public PointF getPageSizeCopy(int pageNumber) {
		return new PointF(pageSize.x, pageSize.y);
	}


	public String getTitle() {
		return this.issue.title;
	}

	public ImageInfo createImageInfo(int pageNumber, LKImageType imageType) {
		int page = getPageNumber(pageNumber);
		// Returns null only when the resolved page number is 0.
		if (page == 0) return null;
		return new ImageInfo(issue, page, imageType);
	}

	// Parcelable
	public static final Parcelable.Creator<LKReaderDocument> CREATOR = new Parcelable.Creator<LKReaderDocument>() {
		public LKReaderDocument createFromParcel(Parcel in) {
			return new LKReaderDocument(in);
		}

		public LKReaderDocument[] newArray(int size) {
			return new LKReaderDocument[size];
		}
	};

	/**
	 * Index of the article that holds the given page number (-1 when no article matches; 0 for the
	 * first article and when the document has no articles).
	 */
	public int articleIndexOf(int pageNumber) {
		// Chains page number to index, to the article at that index, to its position in articles.
		return getArticleIndex(getArticleAtPage(toIndex(pageNumber)));
	}

	/**
	 * Lays the pages out for the device orientation: spreads of two pages in landscape, single pages
	 * otherwise.
	 */
	public void setOrientation(int orientation) {
		setLayoutMode(orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
	}

	/**
	 * Page numbers shown together at a page view index of the current layout (two for a spread).
	 */
	public ArrayList<Integer> pagesNumbersAtPageViewIndex(int pageViewIndex) {
		return getPagesForSpread(pageViewIndex);
	}

	public int toIndex(int pageNumber) {
		// Out-of-range page numbers give 0, the first index. In extract or unknown mode the index
		// is the position in freePages: with {1,2,3,8,9,10}, page 9 gives 4 and page 5 gives -1.
		if(pageNumber < 1 || pageNumber > issue.pagesCount) return 0;

		if (readerMode == ReaderMode.READER_MODE_FULL)
			return pageNumber - 1;

		return indexOf(pageNumber, issue.freePages);
	}

	//
	// Constructor
	//

	public LKReaderDocument(LKIssue issue, int layout, ReaderMode mode) {
		this.issue = issue;
		readerMode = mode;

		// Unknown mode follows the purchase status, so a purchased issue shows every page.
		if (readerMode == ReaderMode.READER_MODE_UNKNOWN)
			this.pageCount = (issue.isPurchased ? issue.pagesCount : issue.freePages.length);
		else
			this.pageCount = (readerMode == ReaderMode.READER_MODE_FULL ? issue.pagesCount : issue.freePages.length);

		double ratio = issue.ratio;
		float pageRatio = 0.7f;
		if (ratio > 0) {
			pageRatio = (float)ratio;
		}
		// A ratio at or below 0 falls back to 0.7, giving a page of 1000 by about 1428.6.
		pageSize = new PointF(1000, 1000f/pageRatio);
		setLayoutMode(layout);
	}

	//
	// Parcelling
	//

	protected LKReaderDocument(Parcel in) {
		// Reads in the same order that writeToParcel writes; issue, readerMode and articles are
		// not restored and stay null.
		pageCount = in.readInt();
		pageSize = in.readParcelable(PointF.class.getClassLoader());
		layoutMode = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor's reads.
		dest.writeInt(pageCount);
		dest.writeParcelable(pageSize, flags);
		dest.writeInt(layoutMode);
	}

	public enum ReaderMode {
		READER_MODE_FULL,		// The whole content is available
		READER_MODE_EXTRACT,	// Extract is available : smaller length and number of pages
		READER_MODE_UNKNOWN
	}
}
