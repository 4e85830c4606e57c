/*
 * One shared instance that adds a style type's name to a component; addStyleName keeps the style
 * names the component already has.
 */
package si.galsavo.webcommon.utils.base;

import com.vaadin.ui.Component;

import si.galsavo.webcommon.enums.CommonStyleType;

public class StyleGenerator {

	private static final StyleGenerator INSTANCE = new StyleGenerator();

	public static StyleGenerator getInstance() {
		return INSTANCE;
	}

	public void addStyle(Component component, CommonStyleType styleType) {
		component.addStyleName(styleType.getStyleName());
	}
}
