/*
 * Option group backed by a Vaadin BeanContainer whose item captions are set explicitly, from a
 * locale-dependent translation of each bean. Each method that changes the items (setting,
 * refilling or adding) then recaptions every item. Selection and removal find an item by comparing
 * the given id with each item id in turn. Every method that casts getContainerDataSource assumes a
 * BeanContainer was installed first through setContainer or setContainerFromDataSourceList.
 */
package si.galsavo.webcommon.uiutils.common;

import com.vaadin.data.util.BeanContainer;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.OptionGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.interfaces.ValueNameRetrievable;
import si.galsavo.common.utils.Utils;
import si.galsavo.webcommon.interfaces.ContainerSizeRetrievable;
import si.galsavo.webcommon.interfaces.ValueModifiable;

public class BasicOptionGroup extends OptionGroup implements ValueModifiable, ContainerSizeRetrievable {
	
	private Locale locale;
	
	public BasicOptionGroup(Locale locale) {
		this.locale = locale;
	}
	
	public <V,U> void setContainerFromDataSourceList(List<U> dataList, Class<U> beanClass, Class<V> beanIdClass, String beanIdProperty) {
		BeanContainer<V,U> container = new BeanContainer<V, U>(beanClass);
		// The bean id property must be set before addAll, because BeanContainer derives each item
		// id from that property.
		container.setBeanIdProperty(beanIdProperty);
		container.addAll(dataList);
		setContainer(container);
	}
	
	/**
	 * Caption mode is switched to EXPLICIT before captions are assigned, so the captions from
	 * setCaptionsForEachItem are the ones displayed.
	 */
	public <V,U> void setContainer(BeanContainer<V,U> container) {
		setContainerDataSource(container);
		setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
		setCaptionsForEachItem(container);	
	}
	
	private <V,U> void setCaptionsForEachItem(BeanContainer<V,U> container) {
		Iterator<V> iterator = container.getItemIds().iterator();
		while (iterator.hasNext()) {
			V id = iterator.next();
			Object object = container.getItem(id).getBean();
			// Each caption is the translation of the whole bean in this group's locale, so items
			// whose beans translate alike get the same caption.
			setItemCaption(id, Utils.getTranslationForObject(object, locale));
		}
	}
	
	/**
	 * Linear search by equals; an id with no match leaves the current selection unchanged, while
	 * null selects the null-selection item.
	 */
	public <V,U> void selectValueById(Object id) {
		if(id != null) {
			BeanContainer<V,U> container = (BeanContainer<V, U>) getContainerDataSource();
			Iterator<V> iterator = container.getItemIds().iterator();
			while (iterator.hasNext()) {
				V idToCompare = iterator.next();
				if(id.equals(idToCompare)) {
					select(idToCompare);
					break;
				}
			}
		} else {
			select(getNullSelectionItemId());	
		}
	}
	
	public <V,U> void updateContainer(List<U> dataList, U defaultSelectedItemId) {
		BeanContainer<V,U> container = (BeanContainer<V, U>) getContainerDataSource();
		// Old items are dropped first. The selection is changed only when a default is given; the
		// default is a bean, selected by the id its bean id property gives.
		container.removeAllItems();
		container.addAll(dataList);
		setCaptionsForEachItem(container);
		if(defaultSelectedItemId != null) {
			selectValueById(container.getBeanIdResolver().getIdForBean(defaultSelectedItemId));
		}
	}
	
	public <V,U> void addBeanToContainer(U bean) {
		BeanContainer<V,U> container = (BeanContainer<V, U>) getContainerDataSource();
		// Only one bean is added, but every caption is rebuilt.
		container.addBean(bean);
		setCaptionsForEachItem(container);
	}
	
	public <V,U> void removeItemFromContainer(Object id) {
		// A null id removes nothing; an id with no equal item id is also ignored.
		if(id == null) {
			return;
		}
		BeanContainer<V,U> container = (BeanContainer<V, U>) getContainerDataSource();
		Iterator<V> iterator = container.getItemIds().iterator();
		while (iterator.hasNext()) {
			V idToCompare = iterator.next();
			if(id.equals(idToCompare)) {
				removeItem(idToCompare);
				break;
			}
		}
	}
	
	public void removeCurrentSelectedItem() {
		// Removes whichever item id is currently the value; with nothing selected the value is
		// null.
		removeItem(getValue());
	}
	
	@Override
    public int getContainerSize() {
		return getContainerDataSource().size();
	}
	
	@Override
	public void eraseValue() {
		// The value is cleared first, then the null-selection item is selected.
		setValue(null);
		select(getNullSelectionItemId());
	}
	
	@Override
	public void setComponentValue(Object value) {
		selectValueById(value);
	}
	
	@Override
	public Object getComponentValue() {
		return getValue();
	}
	
	public String getItemCaption(ValueNameRetrievable valueNameRetrievable) {
		// Only en_GB gets the internal description; any other locale, or a null one, gets the
		// name.
		if(locale != null && locale.equals(BaseLocaleID.en_GB.getLocale())) {
			return valueNameRetrievable.getInternalDesc();
		} else {
			return valueNameRetrievable.getName();
		}
	}
	
	public Locale getLocale() {
		return locale;
	}
}
