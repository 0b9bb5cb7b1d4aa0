package fr.dratetro.activity.articlereader;

import fr.dratetro.activity.LKArticleFeedReaderActivity;
import fr.dratetro.activity.LKReaderActivitiesInjector;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects LKArticleFeedReaderActivity (the country feed's reader) through the component its base
 * Hilt_LKArticleReaderActivity manages: the base's context listener calls this injectActivity, and
 * the feed reader's injection fills the base reader's fields as well.
 */
public abstract class Hilt_LKArticleFeedReaderActivity extends LKArticleReaderActivity {
   private boolean injected;

   protected Hilt_LKArticleFeedReaderActivity() {
      super();
   }

   @Override
   protected void injectActivity() {
      // The flag limits injection to one pass per instance, even if this is called again.
      if (!this.injected) {
         this.injected = true;
         ((LKReaderActivitiesInjector)this.generatedComponent()).injectLKArticleFeedReaderActivity((LKArticleFeedReaderActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
