// Stand-in for ML Kit's common MlKitContext (com.google.mlkit:common, which no registry here serves): the type that
// app.mlkit.models.ModelFileHelper is made with; only the members the app calls (none).
package com.google.mlkit.common.sdkinternal;

public class MlKitContext {
}
