/*
 * Immutable pair of a Kotlin reflection SimpleType and a TypeConstructor. The constructor checks
 * neither value, so either may be null.
 */
package typeprojection;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public final class SimpleTypeConstructorPair {
   public final SimpleType simpleType;
   public final TypeConstructor typeConstructor;

   public SimpleTypeConstructorPair(SimpleType simpleType, TypeConstructor typeConstructor) {
      super();
      this.simpleType = simpleType;
      this.typeConstructor = typeConstructor;
   }
}
