/*
 * Drives the Swing kiosk UI through its own windows after main opens it, working as a user would:
 * it finds buttons and labels by their leading text, clicks them and reads their text. It also
 * answers the modal option-pane dialogs that the kiosk opens. Every read or click runs on the
 * event dispatch thread through onEdt. A click that opens a modal dialog is queued with
 * clickLater, and the test thread then polls for the dialog by its title with await and presses
 * its buttons. The tests assume a fresh kiosk each time, with espresso 80, latte 70 and cappuccino
 * 50 in stock.
 */
package idox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the kiosk as main opens it: clicks its buttons, reads its labels and answers its dialogs.
 */
class SwingUITest {
    /**
     * The admin password is read from the environment, so the login-based tests need
     * KIOSK_ADMIN_PASSWORD set to the kiosk's real password.
     */
    private static final String PASSWORD = System.getenv("KIOSK_ADMIN_PASSWORD");
    /**
     * The kiosk's main frame, found again after each launch. Every card lookup starts from it.
     */
    private swingUI frame;

    /**
     * Launches the kiosk through main and then polls until a showing swingUI window appears,
     * because main may show it after it returns.
     */
    @BeforeEach
    void start() throws Exception {
        swingUI.main(new String[0]);
        frame = (swingUI) await(w -> w instanceof swingUI);
    }

    /**
     * Disposes every window, dialogs included. The next test's await then sees only the newly
     * launched, showing frame, since disposed windows no longer pass isShowing.
     */
    @AfterEach
    void closeWindows() throws Exception {
        onEdt(() -> {
            Arrays.stream(Window.getWindows()).forEach(Window::dispose);
            return null;
        });
    }

    @Test
    void mainOpensTheStartCard() throws Exception {
        assertTrue(has("먹고가기"));
        assertTrue(has("포장하기"));
    }

    /**
     * Both the eat-in and take-out buttons lead to the same menu card. The back button on the menu
     * card and on the summary card returns to start.
     */
    @Test
    void eatInAndTakeOutShowTheMenuAndBackReturnsToStart() throws Exception {
        click("먹고가기");
        assertTrue(has("에스프레소 - 3000원") && has("라떼 - 4500원") && has("카푸치노 - 4000원"));
        assertEquals("에스프레소 재고: 80", text("에스프레소 재고"));
        assertEquals("라떼 재고: 70", text("라떼 재고"));
        assertEquals("카푸치노 재고: 50", text("카푸치노 재고"));
        click("처음으로 돌아가기");
        click("포장하기");
        click("주문 완료");
        click("처음으로 돌아가기");
        assertTrue(has("먹고가기"));
    }

    @Test
    void orderingACoffeeAddsItWithItsOptionsAndTakesStock() throws Exception {
        click("먹고가기");
        // With no options espresso costs 3000. Shot adds 300 (7800 - 3000 - 4500 in the summary
        // test), so honey adds 300 as well, for a total of 3600.
        order("에스프레소", "샷 추가", "꿀 추가");
        assertEquals("주문: [에스프레소 (옵션 : 샷 추가, 꿀 추가)]", text("주문:"));
        assertEquals("총 가격: 3600원", text("총 가격"));
        assertEquals("에스프레소 재고: 79", text("에스프레소 재고"));
        // Opening a coffee's option screen and backing out adds nothing to the cart and takes no
        // stock.
        click("라떼");
        click("뒤로 가기");
        assertEquals("총 가격: 3600원", text("총 가격"));
        assertEquals("라떼 재고: 70", text("라떼 재고"));
    }

    @Test
    void optionsAddTheirSurchargesAndText() throws Exception {
        click("포장하기");
        // Latte 4500 plus cappuccino 4000 is 8500, so these five latte options add 500 together to
        // reach 9000.
        order("라떼", "우유 많이", "연하게", "진하게", "제로/저지방", "휘핑 추가");
        order("카푸치노");
        assertEquals("주문: [라떼 (옵션 : 우유 많이, 연하게, 진하게, 제로/저지방, 휘핑 추가), 카푸치노 (옵션 : 없음)]",
                text("주문:"));
        assertEquals("총 가격: 9000원", text("총 가격"));
    }

    @Test
    void anEighthCupIsRefused() throws Exception {
        click("먹고가기");
        for (int i = 0; i < 7; i++) {
            order("에스프레소");
        }
        // After seven espressos (7 × 3000 = 21000, stock 80 - 7 = 73), the eighth is refused. The
        // refusal comes with an error dialog and leaves the total and stock unchanged.
        click("에스프레소");
        clickLater("확인");
        assertEquals("최대 7개의 커피만 주문할 수 있습니다.", answer("오류"));
        assertEquals("총 가격: 21000원", text("총 가격"));
        assertEquals("에스프레소 재고: 73", text("에스프레소 재고"));
    }

    @Test
    void aMenuWithoutStockIsDisabledOrRefused() throws Exception {
        click("먹고가기");
        Window admin = login();
        // Sets cappuccino stock to 1, so one order empties it. The confirmation dialog is answered
        // before the panel is used again.
        updateStock(admin, "카푸치노", "1");
        answer(UIManager.getString("OptionPane.messageDialogTitle"));
        // Switching espresso off empties its stock. Pressing OK on the admin panel then closes it
        // and returns to the menu card.
        onEdt(() -> {
            find(admin, JButton.class, "에스프레소 활성").doClick();
            return press(admin, 0);
        });
        order("카푸치노");
        assertEquals("카푸치노 재고: 0", text("카푸치노 재고"));
        // The button of a menu whose stock reaches 0 through ordering is disabled. A menu emptied
        // by the admin toggle keeps an enabled button and is refused with a dialog instead.
        assertFalse(onEdt(() -> find(card(), JButton.class, "카푸치노").isEnabled()));
        click("에스프레소");
        clickLater("확인");
        assertEquals("에스프레소의 재고가 부족합니다.", answer("오류"));
        assertEquals("주문: [카푸치노 (옵션 : 없음)]", text("주문:"));
    }

    /**
     * Reset asks for confirmation in a dialog titled 초기화. It empties the cart but does not give
     * the cappuccino taken for it back to stock (50 - 1 = 49).
     */
    @Test
    void resetClearsTheCartButKeepsStockTaken() throws Exception {
        click("먹고가기");
        order("카푸치노");
        clickLater("주문 초기화");
        answer("초기화");
        assertEquals("주문: 없음", text("주문:"));
        assertEquals("총 가격: 0원", text("총 가격"));
        assertEquals("카푸치노 재고: 49", text("카푸치노 재고"));
    }

    @Test
    void orderSummaryShowsOrdersTotalAndNumber() throws Exception {
        click("먹고가기");
        order("에스프레소");
        order("라떼", "샷 추가");
        click("주문 완료");
        assertEquals("주문 내역: 에스프레소 (옵션 : 없음), 라떼 (옵션 : 샷 추가)", text("주문 내역"));
        // The total counts options: espresso 3000 + latte 4500 + shot 300 = 7800.
        assertEquals("총 가격: 7800원", text("총 가격"));
        assertEquals("주문 번호: 1", text("주문 번호"));
    }

    @Test
    void payingShowsTheReceiptAndStartsTheNextOrder() throws Exception {
        click("먹고가기");
        click("주문 완료");
        // Paying with an empty cart only shows an error. Paying a real order asks through the 초기화
        // dialog, then opens a separate receipt window and raises the order number from 1 to 2.
        clickLater("결제하기");
        assertEquals("주문이 없습니다.", answer("오류"));
        click("처음으로 돌아가기");
        click("먹고가기");
        order("라떼");
        click("주문 완료");
        clickLater("결제하기");
        answer("초기화");
        Window receipt = window("주문 영수증");
        onEdt(() -> {
            assertEquals("주문 번호: 1", find(receipt, JLabel.class, "주문 번호").getText());
            assertEquals("주문 내역: 라떼 (옵션 : 없음)", find(receipt, JLabel.class, "주문 내역").getText());
            assertEquals("총 가격: 4500원", find(receipt, JLabel.class, "총 가격").getText());
            return null;
        });
        assertEquals("주문: 없음", text("주문:"));
        click("주문 완료");
        assertEquals("주문 번호: 2", text("주문 번호"));
        assertEquals("총 가격: 0원", text("총 가격"));
    }

    @Test
    void adminLoginChecksThePassword() throws Exception {
        click("먹고가기");
        clickLater("관리자 패널");
        // A wrong password is refused with an error dialog. The right one typed but cancelled with
        // button 1 leaves no dialog open and no admin panel.
        enterPassword("CHANGE_ME", 0);
        assertEquals("잘못된 비밀번호입니다.", answer("오류"));
        clickLater("관리자 패널");
        enterPassword(PASSWORD, 1);
        assertFalse(onEdt(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing())));
        assertNotNull(login());
    }

    @Test
    void adminPanelReportsSalesAndShowsTheTotal() throws Exception {
        click("먹고가기");
        order("에스프레소", "샷 추가");
        order("라떼");
        Window admin = login();
        onEdt(() -> {
            String report = find(admin, JTextArea.class, null).getText();
            assertTrue(report.contains("에스프레소 - 판매 수량: 1, 총 매출: 3300원"), report);
            assertTrue(report.contains("라떼 - 판매 수량: 1, 총 매출: 4500원"), report);
            assertTrue(report.contains("카푸치노 - 판매 수량: 0, 총 매출: 0원"), report);
            JLabel total = find(admin, JLabel.class, "총 매출:");
            assertEquals("총 매출: 7800원", total.getText());
            // Checks that the whole total label lies inside its parent's visible area, so the
            // total is not clipped by the layout.
            assertTrue(((JComponent) total.getParent()).getVisibleRect().contains(total.getBounds()), "total revenue is cut off");
            return null;
        });
    }

    @Test
    void adminSetsStockAndRefusesNegativeOrNonNumericText() throws Exception {
        click("먹고가기");
        Window admin = login();
        updateStock(admin, "라떼", "-1");
        assertEquals("재고는 음수일 수 없습니다.", answer("오류"));
        updateStock(admin, "라떼", "abc");
        assertEquals("유효한 숫자를 입력하세요.", answer("오류"));
        updateStock(admin, "라떼", "5");
        assertEquals("라떼의 재고가 5개로 변경되었습니다.", answer(UIManager.getString("OptionPane.messageDialogTitle")));
        // OK closes the admin panel. Ordering then shows the stock that was set, 5 - 1 = 4.
        onEdt(() -> press(admin, 0));
        order("라떼");
        assertEquals("라떼 재고: 4", text("라떼 재고"));
    }

    @Test
    void adminTogglesAMenuOffAndOn() throws Exception {
        click("먹고가기");
        Window admin = login();
        onEdt(() -> {
            JButton toggle = find(admin, JButton.class, "에스프레소 활성");
            toggle.doClick();
            assertEquals("에스프레소 비활성", toggle.getText());
            assertFalse(toggle.isEnabled());
            return press(admin, 0);
        });
        // Reopening shows the switched-off menu's stock as 0 and the button named 비활성. After
        // switching espresso back on, ordering leaves 79, so its stock returned to 80.
        Window reopened = login();
        onEdt(() -> {
            assertEquals("0", stockField(reopened, "에스프레소").getText());
            JButton toggle = find(reopened, JButton.class, "에스프레소 비활성");
            toggle.doClick();
            assertEquals("에스프레소 활성", toggle.getText());
            return press(reopened, 0);
        });
        order("에스프레소");
        assertEquals("에스프레소 재고: 79", text("에스프레소 재고"));
    }

    // Helpers: find components by their text, act on the event dispatch thread, answer dialogs.

    private static <T> T onEdt(Callable<T> task) throws Exception {
        // The task is queued with invokeLater and the test thread waits at most 10 seconds. A task
        // that blocks the event thread, such as a direct click that opens a modal dialog, ends in
        // a TimeoutException.
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeLater(future);
        try {
            return future.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // An assertion that fails inside the task arrives wrapped in an ExecutionException.
            // Rethrowing the Error itself lets JUnit report the assertion message.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw e;
        }
    }

    /**
     * Depth-first search in component order that returns the first match. A null text matches any
     * component of the type; otherwise only buttons and labels whose text starts with the given
     * text can match. It returns null when nothing matches.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (text == null || textOf(child).startsWith(text))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component component) {
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).getText();
        }
        // Components other than buttons and labels count as having empty text, so a non-empty
        // prefix never matches them.
        return component instanceof JLabel ? ((JLabel) component).getText() : "";
    }

    /** The card the kiosk shows now. */
    private Container card() {
        // Assumes the first child of the content pane holds the kiosk's cards, with only the
        // current one visible.
        Container cards = (Container) frame.getContentPane().getComponent(0);
        // Throws NoSuchElementException if no card is visible.
        return (Container) Arrays.stream(cards.getComponents()).filter(Component::isVisible).findFirst().get();
    }

    private boolean has(String text) throws Exception {
        return onEdt(() -> find(card(), Component.class, text) != null);
    }

    private String text(String prefix) throws Exception {
        // Returns the whole label text, so callers compare it with the prefix included, for
        // example "총 가격: 3600원" for the prefix "총 가격".
        return onEdt(() -> find(card(), JLabel.class, prefix).getText());
    }

    private void click(String text) throws Exception {
        onEdt(() -> {
            find(card(), AbstractButton.class, text).doClick();
            return null;
        });
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    private void clickLater(String text) throws Exception {
        onEdt(() -> {
            AbstractButton button = find(card(), AbstractButton.class, text);
            // The click is queued as a separate event, so this onEdt task returns before doClick
            // blocks the event thread inside a modal dialog.
            SwingUtilities.invokeLater(button::doClick);
            return null;
        });
    }

    private void order(String coffee, String... options) throws Exception {
        click(coffee);
        for (String option : options) {
            click(option);
        }
        // The coffee button opens an option screen. The options toggle there, and 확인 adds the
        // coffee to the cart.
        click("확인");
    }

    private static Window await(Predicate<Window> match) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about 10 seconds, returning the first showing
        // window that matches.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && match.test(window)) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        // fail always throws. Its generic return type only lets this line compile.
        return fail("no such window");
    }

    private static Window window(String title) throws InterruptedException {
        // A window that is not a Dialog is read as a Frame.
        return await(w -> title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle()));
    }

    /** Presses a button of an option pane dialog: 0 is OK, 1 is Cancel. */
    private static Void press(Window dialog, int index) {
        JOptionPane pane = find(dialog, JOptionPane.class, null);
        // Looks up the panel by the name the basic look and feel gives the option pane's button
        // row. A message dialog has only OK at index 0.
        Container buttons = (Container) Arrays.stream(pane.getComponents())
                .filter(c -> "OptionPane.buttonArea".equals(c.getName())).findFirst().get();
        ((AbstractButton) buttons.getComponent(index)).doClick();
        return null;
    }

    /** Waits for the dialog with this title, presses OK, and returns its message. */
    private static String answer(String title) throws Exception {
        Window dialog = window(title);
        return onEdt(() -> {
            // The message is read before pressing OK, because pressing closes the dialog.
            String message = String.valueOf(find(dialog, JOptionPane.class, null).getMessage());
            press(dialog, 0);
            return message;
        });
    }

    private static void enterPassword(String password, int button) throws Exception {
        Window dialog = window("관리자 로그인");
        onEdt(() -> {
            // Button 0 submits the password and button 1 cancels the login.
            find(dialog, JPasswordField.class, null).setText(password);
            return press(dialog, button);
        });
    }

    /** Logs in from the menu card with the right password and returns the admin panel dialog. */
    private Window login() throws Exception {
        // The panel's dialog title is the same text as the button that opens it.
        clickLater("관리자 패널");
        enterPassword(PASSWORD, 0);
        return window("관리자 패널");
    }

    /** The component placed after this one in its panel, as the admin panel's stock rows are. */
    private static Component next(Component component) {
        Container panel = component.getParent();
        // The admin panel's stock rows are laid out as label, field, update button. Stepping one
        // component forward goes from label to field, or from field to button.
        return panel.getComponent(Arrays.asList(panel.getComponents()).indexOf(component) + 1);
    }

    private static JTextField stockField(Container admin, String coffee) {
        return (JTextField) next(find(admin, JLabel.class, coffee + " 재고:"));
    }

    /** Types a stock value for one menu on the admin panel and presses its 업데이트 button. */
    private static void updateStock(Window admin, String coffee, String value) throws Exception {
        onEdt(() -> {
            JTextField field = stockField(admin, coffee);
            field.setText(value);
            // Updating stock opens a modal message dialog, so the click is queued like clickLater.
            // The caller answers that dialog.
            SwingUtilities.invokeLater(((AbstractButton) next(field))::doClick);
            return null;
        });
    }
}
