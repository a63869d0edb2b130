/*
 * Transfers a list of presentations together with an optional recipe function and its state. Each
 * presentation travels as a PresentationParcelable, and the two recipe objects travel as
 * JsonParcelable wrappers; a wrapper stays a default, invalid instance when no object was given.
 * On the receiving side, getPresentations decodes the two recipe objects once and attaches their
 * getObject() values to every BasePresentation in the list; getBasePresentations skips that step.
 * The Parcel layout is the typed list, then the function JSON, then the state JSON.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.presentation.Presentation;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunction;
import com.draratro.csx.sagent.recipe.common.presentation.RecipeFunctionState;
import com.draratro.csx.sagent.recipe.common.presentation.implement.BasePresentation;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionInfo;
import com.draratro.csx.sagent.recipe.common.presentation.implement.RecipeFunctionStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * プレゼンテーションのリストを保持するラッパクラス。
 * {@link RecipeFunctionInfo}、{@link RecipeFunctionStateInfo}がnullの場合は空のインスタンスを保持する
 */
public final class PresentationListParcelable implements Parcelable {

  public static final Parcelable.Creator<PresentationListParcelable> CREATOR = new Parcelable.Creator<PresentationListParcelable>() {

    @Override
    public PresentationListParcelable createFromParcel(Parcel in) {
      return new PresentationListParcelable(in);
    }

    @Override
    public PresentationListParcelable[] newArray(int size) {
      return new PresentationListParcelable[size];
    }
  };

  /**
   * The constructor keeps the caller's list reference without copying it; after unparceling this
   * is the list built by createTypedArrayList.
   */
  private List<PresentationParcelable> mPresentations;

  /**
   * A default JsonParcelable has empty class name and data, so valid() is false and readJsonAs
   * returns null for it.
   */
  private JsonParcelable mRecipeFunctionJson = new JsonParcelable();

  private JsonParcelable mRecipeFunctionStateJson = new JsonParcelable();

  PresentationListParcelable(Parcel in) {
    readFromParcel(in);
  }

  public PresentationListParcelable(ArrayList<PresentationParcelable> presentations, RecipeFunctionInfo recipeFunction,
      RecipeFunctionStateInfo recipeFunctionState) {
    mPresentations = presentations;
    if (recipeFunction != null) {
      mRecipeFunctionJson = new JsonParcelable(recipeFunction);
    }
    if (recipeFunctionState != null) {
      mRecipeFunctionStateJson = new JsonParcelable(recipeFunctionState);
    }
  }

  private RecipeFunctionInfo getRecipeFunctionInfo() {
    return readJsonAs(this.mRecipeFunctionJson, RecipeFunctionInfo.class);
  }

  private RecipeFunctionStateInfo getRecipeFunctionStateInfo() {
    return readJsonAs(this.mRecipeFunctionStateJson, RecipeFunctionStateInfo.class);
  }

  /**
   * Returns null unless json is non-null, valid, not the null marker, and names a loadable class
   * that is baseType or a subtype of it. Decoding then uses that stored subclass, so a stored
   * subtype of RecipeFunctionInfo comes back as that subtype rather than as the base type.
   */
  private static <T> T readJsonAs(JsonParcelable json, Class<T> baseType) {
    if (json == null || json.valid() == false || json.isNullObject() == true) {
      return null;
    }
    try {
      final Class<?> clazz = Class.forName(json.getClassName(), false,
          PresentationListParcelable.class.getClassLoader());
      if (baseType.isAssignableFrom(clazz)) {
        return json.<T>getObjectAs(clazz.asSubclass(baseType));
      }
    }
    catch (final ClassNotFoundException e) {
      // 型の情報が無ければnullを返す
    }
    catch (final ClassCastException e) {
      // キャストできなければnullを返す
    }
    return null;
  }

  /**
   * プレゼンテーションに{@link RecipeFunction}とその状態をセットする。
   * {@link BasePresentation}以外のクラスには何もしない。
   */
  private void applyRecipeFunction(Presentation presentation, RecipeFunction recipeFunction,
      RecipeFunctionState recipeFunctionState) {
    if (presentation instanceof BasePresentation) {
      BasePresentation basePresentation = (BasePresentation) presentation;
      basePresentation.setRecipeFunction(recipeFunction);
      basePresentation.setRecipeFunctionState(recipeFunctionState);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Restores the three values in the order writeToParcel writes them; readJsonAs also accepts a
   * null wrapper, in case a null Parcelable is read back.
   */
  private void readFromParcel(Parcel in) {
    mPresentations = in.createTypedArrayList(PresentationParcelable.CREATOR);
    mRecipeFunctionJson = in.readParcelable(JsonParcelable.class.getClassLoader());
    mRecipeFunctionStateJson = in.readParcelable(JsonParcelable.class.getClassLoader());
  }

  /**
   * プレゼンテーションを取得する。
   * RecipeFunction、その状態を保持している場合は、各プレゼンテーションに対してそれらをセットする。
   */
  public List<Presentation> getPresentations() {
    List<Presentation> list = new ArrayList<Presentation>();
    // Decoded once before the loop, so every presentation receives the same RecipeFunction and
    // state objects, not separate copies.
    RecipeFunctionInfo recipeFunctionInfo = getRecipeFunctionInfo();
    RecipeFunctionStateInfo recipeFunctionStateInfo = getRecipeFunctionStateInfo();
    for (PresentationParcelable p : mPresentations) {
      // May be null when decoding fails; applyRecipeFunction skips it because instanceof is false
      // for null, and the null is still added to the list.
      Presentation presentation = p.getPresentation();
      applyRecipeFunction(presentation,
          recipeFunctionInfo == null ? null : recipeFunctionInfo.getObject(),
          recipeFunctionStateInfo == null ? null : recipeFunctionStateInfo.getObject());
      list.add(presentation);
    }
    return list;
  }

  public List<BasePresentation> getBasePresentations() {
    List<BasePresentation> list = new ArrayList<BasePresentation>();
    for (PresentationParcelable p : mPresentations) {
      list.add(p.getBasePresentation());
    }
    return list;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeTypedList(mPresentations);
    out.writeParcelable(mRecipeFunctionJson, flags);
    out.writeParcelable(mRecipeFunctionStateJson, flags);
  }
}
