/*
 * Subclasses read posted events from events by index, in the order they were posted. The page is
 * given a location so URI fragment calls work, and every current instance is cleared after each
 * test.
 */
package si.galsavo.webcommon;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HasComponents;
import com.vaadin.ui.UI;
import com.vaadin.util.CurrentInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;

/**
 * A UI in a session of its own, current on the test's thread, and a bus whose events are kept.
 */
public abstract class VaadinTestBase {

	protected UI ui;
	protected EventBus eventBus = new EventBus();
	protected List<Object> events = new ArrayList<>();

	@Before
	public void createUi() {
		VaadinSession session = new VaadinSession(null) {
			private static final long serialVersionUID = 1L;

			// Reporting the lock as held lets component code that checks for the session lock run
			// without any locking.
			@Override
			public boolean hasLock() {
				return true;
			}
		};
		session.setLocale(Locale.ENGLISH);
		ui = new UI() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void init(VaadinRequest request) {
			}
		};
		VaadinSession.setCurrent(session);
		UI.setCurrent(ui);
		ui.setSession(session);
		VaadinRequest request = mock(VaadinRequest.class);
		// Page.init takes the page location from the v-loc parameter, and URI fragment reads and
		// writes need that location.
		when(request.getParameter("v-loc")).thenReturn("http://localhost/app/");
		ui.getPage().init(request);
		eventBus.register(this);
	}

	@After
	public void clearCurrent() {
		CurrentInstance.clearAll();
	}

	/**
	 * It subscribes to Object, so the bus delivers every event type here.
	 */
	@Subscribe
	public void keep(Object event) {
		events.add(event);
	}

	/** Every button inside the component, depth first. */
	protected static List<Button> buttons(Component component) {
		List<Button> buttons = new ArrayList<>();
		if (component instanceof Button) {
			buttons.add((Button) component);
		} else if (component instanceof HasComponents) {
			for (Component child : (HasComponents) component) {
				buttons.addAll(buttons(child));
			}
		}
		return buttons;
	}
}
