/**
 * Stand-in for the afinal library's ViewInject annotation: marks an activity field that
 * FinalActivity fills with findViewById(id) and, when click names a method, binds to that
 * method as the view's click handler.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** View id to look up. */
	int id();

	/** Name of the activity method, taking a View, called on click; empty for none. */
	String click() default "";
}
