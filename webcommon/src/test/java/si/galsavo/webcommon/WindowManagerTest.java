/*
 * Drives WindowManager against the test UI. It covers message and question dialogs with the bus
 * events and consumer calls their clicks produce, delayed closing after a file is offered, showing
 * and closing of ordinary windows with the URI fragment kept by NavigationManager, and
 * notifications. Dialogs are found through ui.getWindows and clicked with Button.click, and
 * results are read from events and consumed.
 */
package si.galsavo.webcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.event.UIEvents;
import com.vaadin.server.BrowserWindowOpener;
import com.vaadin.server.FileDownloader;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeButton;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import si.galsavo.common.data.FileByteData;
import si.galsavo.webcommon.components.base.DialogWindow;
import si.galsavo.webcommon.enums.DialogButtonType;
import si.galsavo.webcommon.events.base.DialogButtonClickedEvent;
import si.galsavo.webcommon.uiutils.common.NavigationManager;
import si.galsavo.webcommon.uiutils.common.WindowManager;

public class WindowManagerTest extends VaadinTestBase {

	private WindowManager windowManager;
	/**
	 * Every button type handed to the dialog click consumer, in order; messageDialogs checks the
	 * whole list at its end.
	 */
	private List<DialogButtonType> consumed = new ArrayList<>();

	@Before
	public void createManager() {
		windowManager = new WindowManager(ui.getLocale(), new NavigationManager());
		windowManager.setDialogButtonClickConsumer(consumed::add);
	}

	private DialogWindow dialog() {
		// Also checks that exactly one window is open, so a second dialog cannot slip past.
		assertEquals(1, ui.getWindows().size());
		return (DialogWindow) ui.getWindows().iterator().next();
	}

	private static List<String> captions(Window window) {
		return buttons(window).stream().map(Button::getCaption).collect(Collectors.toList());
	}

	private static String message(Window window) {
		// Reaches the label at index 1 of the first horizontal row of the dialog's content; a
		// change to that layout breaks this helper.
		return ((Label) ((com.vaadin.ui.HorizontalLayout) ((VerticalLayout) window.getContent()).getComponent(0)).getComponent(1)).getValue();
	}

	private DialogButtonClickedEvent lastClick() {
		return (DialogButtonClickedEvent) events.get(events.size() - 1);
	}

	@Test
	public void messageDialogs() {
		windowManager.showInfo(eventBus, "<b>Saved</b>");
		DialogWindow info = dialog();
		// An info dialog is modal, fixed in size and closable, keeps its message as given, and
		// opening it moves the URI fragment to 1.
		assertTrue(info.isModal() && !info.isResizable() && info.isClosable());
		assertEquals("Information", info.getCaption());
		assertEquals("<b>Saved</b>", message(info));
		assertEquals(ui.getPage().getUriFragment(), "1");
		// An error requested while a dialog is open is dropped, and the same single dialog stays.
		windowManager.showError(eventBus, "dropped while a dialog is on top");
		assertSame(info, dialog());
		// Its button posts OK, closes the dialog and moves the fragment back to 0.
		buttons(info).get(0).click();
		assertTrue(ui.getWindows().isEmpty());
		assertEquals(DialogButtonType.OK, lastClick().getDialogButtonType());
		assertEquals("0", ui.getPage().getUriFragment());

		// The last argument becomes the sender id of the click event.
		windowManager.showWarning(eventBus, "Careful", true, "warning-1");
		assertEquals("Warning", dialog().getCaption());
		buttons(dialog()).get(0).click();
		assertEquals("warning-1", lastClick().getSenderID());

		windowManager.showCancelIgnoreDialog(eventBus, "ci", "Go on?");
		assertEquals(java.util.Arrays.asList("Cancel", "Ignore"), captions(dialog()));
		buttons(dialog()).get(1).click();
		assertEquals(DialogButtonType.IGNORE, lastClick().getDialogButtonType());

		// This form of the error wraps the message in h3 and uses a native button.
		windowManager.showError(eventBus, "Failed", false, true);
		assertEquals("Error", dialog().getCaption());
		assertEquals("<h3>Failed</h3>", message(dialog()));
		assertTrue(buttons(dialog()).get(0) instanceof NativeButton);
		buttons(dialog()).get(0).click();

		windowManager.showQuestion(eventBus, "q", "Open it?");
		assertEquals("Question", dialog().getCaption());
		assertEquals(java.util.Arrays.asList("Yes", "No", "Cancel"), captions(dialog()));
		buttons(dialog()).get(1).click();
		assertEquals("q", lastClick().getSenderID());
		// Five entries, one per click: info, warning, cancel-ignore, error and question; the
		// dropped error gave none.
		assertEquals(java.util.Arrays.asList(DialogButtonType.OK, DialogButtonType.OK, DialogButtonType.IGNORE, DialogButtonType.OK, DialogButtonType.NO), consumed);
	}

	@Test
	public void yesWithFileOpensOrDownloadsItAndClosesAfterTheDelay() {
		FileByteData file = new FileByteData("note.txt", "hello".getBytes());
		windowManager.showQuestion(eventBus, "file", "Show the file?", file);
		// Yes carries a BrowserWindowOpener; clicking it posts YES and sets the poll interval to
		// 1000, but the dialog stays open until a poll arrives.
		Button yes = buttons(dialog()).get(0);
		assertTrue(yes.getExtensions().iterator().next() instanceof BrowserWindowOpener);
		yes.click();
		assertEquals(DialogButtonType.YES, lastClick().getDialogButtonType());
		assertEquals(1000, ui.getPollInterval());
		assertEquals(1, ui.getWindows().size());
		// Iterates a copy, as each listener removes itself during its poll.
		for (Object listener : new ArrayList<>(ui.getListeners(UIEvents.PollEvent.class))) {
			((UIEvents.PollListener) listener).poll(new UIEvents.PollEvent(ui));
		}
		// That poll closes the dialog and stops polling with interval -1.
		assertTrue(ui.getWindows().isEmpty());
		assertEquals(-1, ui.getPollInterval());

		// With the extra true flag, the Yes button carries a FileDownloader instead.
		windowManager.showQuestion(eventBus, "file", "Save the file?", file, true);
		assertTrue(buttons(dialog()).get(0).getExtensions().iterator().next() instanceof FileDownloader);
	}

	@Test
	public void windowsAndTheirClosing() throws Exception {
		List<Window> shown = new ArrayList<>();
		// Records every window the manager shows, in order.
		windowManager.setShowWindowConsumer(shown::add);
		// An anonymous class, as a window of the same class as the top one is not shown.
		Window first = new Window("first") {
			private static final long serialVersionUID = 1L;
		};
		// The two numbers become the window's x and y position.
		windowManager.showWindow(first, 10, 20);
		assertEquals(10, first.getPositionX());
		assertEquals(20, first.getPositionY());
		// Wraps a component in a window with the given caption and width 400; the content is a
		// vertical layout with the style background-color-light-blue and margins on all sides.
		Window second = windowManager.getWindowFromViewImpl(new Label("view"), true, "View", 400, true);
		assertEquals("View", second.getCaption());
		assertEquals(400, second.getWidth(), 0);
		VerticalLayout content = (VerticalLayout) second.getContent();
		assertTrue(content.getStyleName().contains("background-color-light-blue") && content.getMargin().hasAll());
		assertEquals("view", ((Label) content.getComponent(0)).getValue());
		// Closing this window posts the given object and lowers the fragment from 2 to 1.
		windowManager.showWindow(eventBus, second, "second closed");
		assertEquals(java.util.Arrays.asList(first, second), shown);
		assertEquals("2", ui.getPage().getUriFragment());
		second.close();
		assertEquals("second closed", events.get(events.size() - 1));
		assertEquals("1", ui.getPage().getUriFragment());

		Window third = new Window("third");
		// With true, closing sets the fragment to close instead of a count, and still posts the
		// given object.
		windowManager.showWindow(eventBus, third, true, "third closed");
		third.close();
		assertEquals("close", ui.getPage().getUriFragment());
		assertEquals("third closed", events.get(events.size() - 1));

		List<ShortcutListener> shortcuts = new ArrayList<>();
		Window view = new Window("view") {
			private static final long serialVersionUID = 1L;

			@Override
			public void addShortcutListener(ShortcutListener shortcut) {
				shortcuts.add(shortcut);
				super.addShortcutListener(shortcut);
			}
		};
		// The last shortcut the window registers is Escape, which opens a confirmation dialog
		// instead of closing the window.
		windowManager.showWindow(view, true);
		ShortcutListener escape = shortcuts.get(shortcuts.size() - 1);
		assertEquals(KeyCode.ESCAPE, escape.getKeyCode());
		escape.handleAction(view, view);
		assertEquals("Do you really want to close this view?", message(ui.getWindows().stream().filter(w -> w instanceof DialogWindow).findFirst().get()));
		// The confirmation's second button keeps the view open; after a second Escape, its first
		// button closes it.
		buttons(ui.getWindows().stream().filter(w -> w instanceof DialogWindow).findFirst().get()).get(1).click();
		assertTrue(ui.getWindows().contains(view));
		escape.handleAction(view, view);
		buttons(ui.getWindows().stream().filter(w -> w instanceof DialogWindow).findFirst().get()).get(0).click();
		assertFalse(ui.getWindows().contains(view));
		// Only first is still open, so the other windows were all closed above.
		assertEquals(java.util.Collections.singletonList(first), new ArrayList<>(ui.getWindows()));

		windowManager.showNotification("tray");
		windowManager.showInfoNotification("info", 500);
		windowManager.showWarningNotification("warning");
		windowManager.showErrorNotification("error");
		// The page holds its notifications in a private field, read here by reflection.
		Field field = com.vaadin.server.Page.class.getDeclaredField("notifications");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<Notification> notifications = (List<Notification>) field.get(ui.getPage());
		assertEquals(java.util.Arrays.asList("tray", "info", "warning", "error"), notifications.stream().map(Notification::getCaption).collect(Collectors.toList()));
		// Each helper sets its own style name, tray, info, warning or error, and the captions were
		// picked to match.
		assertEquals(java.util.Arrays.asList("tray", "info", "warning", "error"), notifications.stream().map(Notification::getStyleName).collect(Collectors.toList()));
		// The info notification keeps the given 500 ms delay.
		assertEquals(500, notifications.get(1).getDelayMsec());
	}
}
