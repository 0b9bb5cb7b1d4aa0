/*
 * Resolves font names to Typeface objects and to font locations for HTML. It draws on .ttf fonts
 * bundled in the assets root, .ttf files downloaded into the media fonts directory, and a fixed
 * alias table. Each source is built lazily and kept in static fields: the asset name list, the
 * combined name-to-location map, the generated @font-face CSS and every Typeface created. The
 * combined map feeds the CSS, the preview HTML and the non-asset path of getTypeface, which falls
 * back to OpenSans-Regular when nothing matches. Nothing is invalidated, so fonts downloaded after
 * the first map build are not picked up.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.graphics.Typeface;

import fr.dratetro.application.AppConfigurator;

import logging.Logger;
import storage2.MediaStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class FontManager {
	private static String cssStyle = "";
	/**
	 * Keyed by the requested name, including names that fell back to OpenSans-Regular, so each
	 * name is resolved only once.
	 */
	private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>(4);
	private static ArrayList<String> assetFontNames = null;
	private static Hashtable<String, String> fileFontMap = null;
	private static Map<String, String> fontAliases = null;

	private static void addAssetFonts(Hashtable<String, String> table) {
		listAssetFonts().stream().forEach(assetName -> putAssetUrl(table, assetName));
	}

	private static void addFileFonts(Hashtable<String, String> table) {
		ArrayList<File> fileList = listFontFiles();
		for (File file : fileList) {
			// Keys each downloaded font by its file name without the .ttf suffix and maps it to
			// the absolute path; Foo.ttf becomes Foo.
			String name = file.getName().replace(".ttf", "");
			table.put(name, file.getAbsolutePath());
		}
	}

	private static void addAliases(Hashtable<String, String> map) {
		final Map<String, String> aliases = getAliasMap();

		for (final String alias : aliases.keySet()) {
			final String fontName = aliases.get(alias);
			// An alias is added only when its target already resolved, and it copies the target's
			// location, so it points at the same asset or file; aliases whose targets are missing
			// are dropped.
			if (map.get(fontName) != null) {
				map.put(alias, map.get(fontName));
			}
		}
	}

	private static ArrayList<String> listAssetFonts() {
		if (assetFontNames == null) {
			ArrayList<String> list = new ArrayList<>();

			try {
				// Only the root of the assets is listed, not subfolders.
				for (String file : AppConfigurator.getSharedApplication().getAssets().list("")) {
					if (file.endsWith(".ttf")) {
						list.add(file.replace(".ttf", ""));
					}
				}
			} catch (IOException e) {
				Logger.logException(e);
			}
			// Stored even if listing failed, so a failed read leaves an empty or partial list that
			// is never retried.
			assetFontNames = list;
		}

		return assetFontNames;
	}

	public static String getFontFaceStyle() {
		// Built on the first call from the combined map and reused afterwards; each entry gives
		// one @font-face rule whose url is either an asset URL or an absolute file path.
		if (cssStyle == "") {
			Map<String, String> fontMap = getFontMap();

			String style = "<Style type=\"text/css\">\n";
			for (String key : fontMap.keySet()) {
				style += "@font-face { font-family: '" + key + "'; src: url('" + fontMap.get(key) + "'); }\n";
			}
			style += "\n</Style>\n";
			cssStyle = style;
		}
		return cssStyle;
	}


	private static Map<String, String> getFontMap() {
		if (fileFontMap == null) {
			// Order matters. An asset overwrites a downloaded font of the same name, and aliases
			// are added last so they see both downloaded and asset fonts.
			fileFontMap = new Hashtable<>();
			addFileFonts(fileFontMap);
			addAssetFonts(fileFontMap);
			addAliases(fileFontMap);
		}
		return fileFontMap;
	}

	private static ArrayList<File> listFontFiles() {
		ArrayList<File> fileList = new ArrayList<>();
		// A missing fonts directory gives an empty list, and files without the .ttf suffix are
		// skipped.
		File fontStorageFolder = new File(MediaStorage.getFontsDirectory());
		if (fontStorageFolder.exists()) {
			File[] files = fontStorageFolder.listFiles();
			for (File file : files) {
				if (!file.getName().endsWith(".ttf")) {
					continue;
				}
				fileList.add(file);
			}
		}
		return fileList;
	}

	public static String getFontPreviewHtml() {
		Map<String, String> fontMap = getFontMap();
		String html = "";
		// Emits one block per map key, aliases included; each shows the sample alphabet in that
		// font, followed by the same text with font-family NONE for comparison.
		for (String key : fontMap.keySet()) {
			html += String.format("<div style='font-family : \"%s\";'><b>Font: %s</b><br>abcdefghijklmnopqrstuvwxyz</div><div style='font-family:NONE;'>abcdefghijklmnopqrstuvwxyz</div><hr>\n\n", key, key);
		}

		return html;
	}

	public static Typeface getTypeface(Context context, String typeface) {
		// A null or empty name means the default OpenSans-Regular.
		if (typeface == null || typeface.isEmpty()) {
			typeface = "OpenSans-Regular";
		}

		Hashtable<String, Typeface> cache = FontManager.typefaceCache;
		Typeface t = cache.get(typeface);

		if (t == null) {
			// Bundled assets win, matched by bare name; otherwise the combined map is consulted,
			// which also resolves aliases and downloaded fonts.
			if (listAssetFonts().contains(typeface)) {
				t = Typeface.createFromAsset(AppConfigurator.getSharedApplication().getAssets(), typeface + ".ttf");
			} else {
				String filePath = getFontMap().get(typeface);
				if (filePath != null && filePath.startsWith("file:///android_asset/")) {
					t = Typeface.createFromAsset(AppConfigurator.getSharedApplication().getAssets(), filePath.substring("file:///android_asset/".length()));
				} else if (filePath != null && !filePath.isEmpty()) {
					t = Typeface.createFromFile(filePath);
				}
			}
			// When nothing matched, falls back to the bundled default and, outside production
			// builds, shows a toast naming the missing font. Because the fallback is cached under
			// the requested name, the toast appears once per name.
			if (t == null) {
				t = Typeface.createFromAsset(AppConfigurator.getSharedApplication().getAssets(), "OpenSans-Regular.ttf");
				if(AppConfigurator.getSharedApplication().getBuildType() != AppConfigurator.BuildType.PRODUCTION) {
					ToastHelper.showDebugToast("MISSING FONT: " + typeface);
				}
			}
			if (t != null) {
				cache.put(typeface, t);
			}
		}

		return t;
	}

	private static void putAssetUrl(Hashtable map, String font) {
		map.put(font, "file:///android_asset/" + font + ".ttf");
	}

	/**
	 * Built once; the keys are names callers may request, and the values are the fonts whose
	 * entries in the combined map they borrow.
	 */
	private static Map<String, String> getAliasMap() {

		if (fontAliases == null) {
			fontAliases = new HashMap<String, String>();
			fontAliases.put("BodoniSvtyTwoITCTT-Bold", "TimesNewRomanPS-BoldMT");
			fontAliases.put("BodoniSvtyTwoITCTT-Book", "TimesNewRomanPSMT");
			fontAliases.put("BodoniSvtyTwoITCTT-BookIta", "TimesNewRomanPS-ItalicMT");
			fontAliases.put("HelveticaNeue-Bolditalic", "AvenirNextCondensed-BoldItalic");
			fontAliases.put("HelveticaNeue-CondensedBold", "AvenirNextCondensed-Bold");
			fontAliases.put("HelveticaNeue-LightItalic", "AvenirNextCondensed-Italic");
			fontAliases.put("HelveticaNeue-MediumItalic", "AvenirNextCondensed-MediumItalic");
			fontAliases.put("HelveticaNeue-ThinItalic", "AvenirNextCondensed-UltralightItalic");
			fontAliases.put("HelveticaNeue-Ultralight", "AvenirNextCondensed-Ultralight");
			fontAliases.put("HelveticaNeue-UltralightItalic", "AvenirNextCondensed-UltralightItalic");
			fontAliases.put("SnellRoundhand", "Baskerville-Italic");
			fontAliases.put("SnellRoundhand-Black", "Baskerville-BoldItalic");
			fontAliases.put("SnellRoundhand-Bold", "Baskerville-BoldItalic");
			fontAliases.put("CenturyGothic", "CenturyGothic-Regular");
			fontAliases.put("Marion-Regular", "Baskerville");
			fontAliases.put("Marion-Italic", "Baskerville-Italic");
			fontAliases.put("Marion-Bold", "Baskerville-Bold");
		}

		return fontAliases;
	}
}
