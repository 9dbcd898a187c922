/*
 * Runs a coffee-ordering kiosk in one Swing window. A CardLayout swaps between a start card, a
 * menu card, per-drink option cards and an order summary card. The frame holds the shared state:
 * the current order lines and total, the next order number, and per-drink inventory, sales-count
 * and revenue maps keyed by drink name. An option card prices the chosen extras and hands the line
 * to addOrder, which enforces the item cap and stock before updating labels and counters. Payment
 * opens a receipt window, bumps the order number and clears the order, while a password-gated
 * admin dialog edits stock and reports sales.
 */
package idox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class swingUI extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel contentPane;
    private JLabel orderLabel;
    private JLabel priceLabel;
    /**
     * One entry per ordered item, formatted as the drink name followed by its option text; never
     * more than seven, because addOrder refuses the eighth.
     */
    private ArrayList<String> orders = new ArrayList<>();
    /**
     * Sum of the option-adjusted prices of the items in orders; only addOrder raises it and only
     * resetOrder sets it back to 0.
     */
    private int totalPrice = 0;
    /**
     * Starts at 1 and is incremented only after a non-empty order is paid, so the summary card and
     * the receipt show the number of the order being paid.
     */
    private int orderNumber = 1;

    private CardLayout cardLayout;
    /**
     * Holds cards named "Start", "CoffeeSelection" and "OrderCompletion" for the frame's lifetime,
     * plus a temporary "CoffeeOption" card while options are being chosen.
     */
    private JPanel mainPanel;

    /**
     * These three labels are rewritten from current state each time switchToOrderCompletion runs,
     * so their initial text is only seen before the first visit.
     */
    private JLabel orderCompletionLabel;
    private JLabel totalCompletionLabel;
    private JLabel orderNumberLabel;

    // 메뉴 재고 및 판매 데이터 저장
    private final Map<String, Integer> inventory = new HashMap<>();
    /**
     * sales and revenue need an entry for every inventory key: addOrder does get(...) + 1 on them,
     * and unboxing a missing entry would throw NullPointerException.
     */
    private final Map<String, Integer> sales = new HashMap<>();
    private final Map<String, Integer> revenue = new HashMap<>();

    // Set by the KIOSK_ADMIN_PASSWORD environment variable. Unset or empty, no password opens the
    // admin panel.
    private static final String ADMIN_PASSWORD = System.getenv("KIOSK_ADMIN_PASSWORD");

    public static void main(String[] args) {
        // Builds the frame on the event dispatch thread; if construction throws, the trace is
        // printed and no window appears.
        EventQueue.invokeLater(() -> {
            try {
                swingUI frame = new swingUI();
                frame.setVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public swingUI() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Cards use null layouts with absolute pixel positions sized for this fixed 1950x1050
        // frame, e.g. the admin button at x 1780.
        setBounds(100, 100, 1950, 1050);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        setContentPane(contentPane);
        contentPane.setLayout(new BorderLayout());

        cardLayout = new CardLayout();
        mainPanel = new JPanel(cardLayout);
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // 메뉴 재고 초기화
        inventory.put("에스프레소", 80);
        inventory.put("라떼", 70);
        inventory.put("카푸치노", 50);

        // 판매 및 수입 초기화
        sales.put("에스프레소", 0);
        sales.put("라떼", 0);
        sales.put("카푸치노", 0);
        revenue.put("에스프레소", 0);
        revenue.put("라떼", 0);
        revenue.put("카푸치노", 0);

        // Inventory must be seeded before createCoffeeSelectionPanel, because addCoffeeButton
        // reads the stock counts for its labels; createStartPanel also shows the first card.
        createStartPanel();
        createCoffeeSelectionPanel();
        createOrderCompletionPanel();

    }

    /**
     * Both buttons call the same method, so the eat-in or take-out choice is not stored anywhere.
     */
    private void createStartPanel() {	//먹고가기 포장하기 선택하는 페이지
        JPanel startPanel = new JPanel();
        startPanel.setLayout(null);

        JButton eatInButton = new JButton("먹고가기");        
        eatInButton.setBounds(500, 750, 400, 175);
        eatInButton.addActionListener(e -> switchToCoffeeSelection());

        JButton takeOutButton = new JButton("포장하기");        
        takeOutButton.setBounds(1100, 750, 400, 175);
        takeOutButton.addActionListener(e -> switchToCoffeeSelection());
        
        startPanel.add(eatInButton);
        startPanel.add(takeOutButton);

        mainPanel.add(startPanel, "Start");
        cardLayout.show(mainPanel, "Start"); 


    }

    private void createCoffeeSelectionPanel() {
        JPanel coffeePanel = new JPanel();
        coffeePanel.setLayout(null);

        // orderLabel and priceLabel are fields because addOrder and resetOrder rewrite them later.
        orderLabel = new JLabel("주문: 없음");
        orderLabel.setBounds(124, -15, 1000, 100);
        priceLabel = new JLabel("총 가격: 0원");
        priceLabel.setBounds(20, 20, 300, 30);

        coffeePanel.add(orderLabel);
        coffeePanel.add(priceLabel);

        // Each call adds one stock label and one menu button whose text has the form "name -
        // price원"; updateButtonStates relies on that " - " separator to find the drink name.
        addCoffeeButton(coffeePanel, "에스프레소", 3000, 50, 120);
        addCoffeeButton(coffeePanel, "라떼", 4500, 50, 250);
        addCoffeeButton(coffeePanel, "카푸치노", 4000, 50, 380);

        JButton completeOrderButton = new JButton("주문 완료");
        completeOrderButton.setBounds(50, 583, 200, 50);
        completeOrderButton.addActionListener(e -> switchToOrderCompletion());
        coffeePanel.add(completeOrderButton);

        JButton backButton = new JButton("처음으로 돌아가기");
        backButton.setBounds(634, 583, 200, 50);
        backButton.addActionListener(e -> switchToStart());
        coffeePanel.add(backButton);

        JButton resetOrderButton = new JButton("주문 초기화");
        resetOrderButton.setBounds(340, 583, 200, 50);
        resetOrderButton.addActionListener(e -> resetOrder());
        coffeePanel.add(resetOrderButton);

        JButton adminButton = new JButton("관리자 패널");
        adminButton.setBounds(1780, 960, 120, 35);
        adminButton.addActionListener(e -> showAdminLoginDialog());
        coffeePanel.add(adminButton);

        mainPanel.add(coffeePanel, "CoffeeSelection");
        
        // The picture buttons have no listener, and their text "New button" matches no inventory
        // key, so updateButtonStates leaves them enabled.
        JButton espressoImageButton = new JButton("New button");
        espressoImageButton.setIcon(new ImageIcon("C:\\Users\\kioskuser\\Downloads\\다운로드1111.jpg"));
        espressoImageButton.setBounds(458, 86, 128, 108);
        coffeePanel.add(espressoImageButton);
        
        JButton latteImageButton = new JButton("New button");
        latteImageButton.setIcon(new ImageIcon("C:\\Users\\kioskuser\\Downloads\\다운로드.jpg"));
        latteImageButton.setBounds(458, 216, 128, 117);
        coffeePanel.add(latteImageButton);
        
        JButton cappuccinoImageButton = new JButton("New button");
        cappuccinoImageButton.setIcon(new ImageIcon("C:\\Users\\kioskuser\\Downloads\\다운로드 (1).jpg"));
        cappuccinoImageButton.setBounds(458, 355, 128, 100);
        coffeePanel.add(cappuccinoImageButton);
    }

    private void addCoffeeButton(JPanel panel, String coffeeType, int price, int x, int y) {
        JLabel stockLabel = new JLabel(coffeeType + " 재고: " + inventory.get(coffeeType)); // 재고 레이블 초기화
        stockLabel.setBounds(x + 250, y, 200, 30); // 버튼 오른쪽에 위치
        panel.add(stockLabel);
    
        JButton button = new JButton(coffeeType + " - " + price + "원");
        button.setBounds(x, y, 200, 50);
        // The lambda captures this drink's own button and stock label so addOrder can refresh
        // exactly these two after a sale.
        button.addActionListener(e -> openCoffeeOptions(coffeeType, price, button, stockLabel)); // 옵션 패널 열기
        panel.add(button);
    }
    

    private void createOrderCompletionPanel() {
        JPanel orderPanel = new JPanel();
        orderPanel.setLayout(null);

        orderCompletionLabel = new JLabel("주문 내역: ");
        orderCompletionLabel.setBounds(50, 20, 500, 30);

        totalCompletionLabel = new JLabel("총 가격: 0원");
        totalCompletionLabel.setBounds(50, 60, 500, 30);

        orderNumberLabel = new JLabel("주문 번호: 1");
        orderNumberLabel.setBounds(50, 100, 300, 30);

        orderPanel.add(orderNumberLabel);
        orderPanel.add(orderCompletionLabel);
        orderPanel.add(totalCompletionLabel);

        JButton paymentButton = new JButton("결제하기");
        paymentButton.setBounds(50, 200, 200, 50);
        paymentButton.addActionListener(e -> completePayment());
        orderPanel.add(paymentButton);

        JButton backButton = new JButton("처음으로 돌아가기");
        backButton.setBounds(300, 200, 200, 50);
        backButton.addActionListener(e -> switchToStart());
        orderPanel.add(backButton);

        mainPanel.add(orderPanel, "OrderCompletion");
    }

    /**
     * A fresh option panel is built per click; it removes itself on confirm or back, so normally
     * only one "CoffeeOption" card exists at a time.
     */
    private void openCoffeeOptions(String coffeeType, int price, JButton coffeeButton, JLabel stockLabel) {
        CoffeeOptionPanel optionPanel = new CoffeeOptionPanel(coffeeType, price, coffeeButton, stockLabel);
        mainPanel.add(optionPanel, "CoffeeOption");
        cardLayout.show(mainPanel, "CoffeeOption");
    }

    private void switchToStart() {
        cardLayout.show(mainPanel, "Start");
    }

    private void switchToCoffeeSelection() {
        cardLayout.show(mainPanel, "CoffeeSelection");
    }

    /**
     * With no orders the list text is empty and the total shows 0원; payment is what rejects an
     * empty order.
     */
    private void switchToOrderCompletion() {
        orderCompletionLabel.setText("주문 내역: " + String.join(", ", orders));
        totalCompletionLabel.setText("총 가격: " + totalPrice + "원");
        orderNumberLabel.setText("주문 번호: " + orderNumber);
        cardLayout.show(mainPanel, "OrderCompletion");
    }

    /**
     * Two checks in order: fewer than seven items already, then stock above zero. Example:
     * espresso at stock 1 with a shot added (3300) is appended, total rises by 3300, stock drops
     * to 0 and the espresso button is disabled; sales becomes +1 and revenue +3300.
     */
    private void addOrder(String coffeeType, int price, JButton button, JLabel stockLabel, String options) {
        if (orders.size() < 7) {
            if (inventory.get(coffeeType) > 0) {
                orders.add(coffeeType + " " + options); // 옵션 포함해서 주문 추가
                totalPrice += price;
    
                // Prints the list's toString, so items appear in square brackets separated by
                // commas.
                orderLabel.setText("주문: " + orders);
                priceLabel.setText("총 가격: " + totalPrice + "원");
    
                inventory.put(coffeeType, inventory.get(coffeeType) - 1); // 재고 감소
                stockLabel.setText(coffeeType + " 재고: " + inventory.get(coffeeType)); // 재고 업데이트
                // Disabling here stops further clicks once stock reaches 0; updateButtonStates
                // re-applies the same rule later.
                button.setEnabled(inventory.get(coffeeType) > 0); // 버튼 상태 업데이트
                // 판매 데이터 업데이트
                sales.put(coffeeType, sales.get(coffeeType) + 1);
                revenue.put(coffeeType, revenue.get(coffeeType) + price);
            } else {
                JOptionPane.showMessageDialog(this, coffeeType + "의 재고가 부족합니다.", "오류", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "최대 7개의 커피만 주문할 수 있습니다.", "오류", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * An empty order shows an error and stops before a receipt is made or the order number
     * changes.
     */
    private void completePayment() {
        if (orders.isEmpty()) {
            JOptionPane.showMessageDialog(this, "주문이 없습니다.", "오류", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 영수증 프레임 생성
        ReceiptFrame receiptFrame = new ReceiptFrame(orders, totalPrice, orderNumber);
        // ReceiptFrame joins the order lines into its label inside its constructor, so clearing
        // orders afterwards does not change the receipt.
        receiptFrame.setVisible(true);

        // 주문 번호 증가 및 초기화
        orderNumber++;
        // Stock, sales and revenue were already counted as each item was added; resetting clears
        // only the order list, total and their labels.
        resetOrder();
        switchToCoffeeSelection();
    }

    /**
     * Called by both the reset button and completePayment, and shows the same information dialog
     * on both paths before refreshing button states.
     */
    private void resetOrder() {
        orders.clear();
        totalPrice = 0;
        orderLabel.setText("주문: 없음");
        priceLabel.setText("총 가격: 0원");
        JOptionPane.showMessageDialog(this, "결제 완료. 감사합니다!", "초기화", JOptionPane.INFORMATION_MESSAGE);
        updateButtonStates(); // 버튼 상태 갱신
    }

    /**
     * Visits only the direct children of each card. For a button, the text before " - " is looked
     * up in inventory; e.g. "라떼 - 4500원" gives "라떼", and the button is enabled only if that stock
     * is above 0. Buttons whose prefix is not a drink name get a null stock and are left alone.
     */
    private void updateButtonStates() {
        for (Component child : mainPanel.getComponents()) {
            if (child instanceof JPanel) {
                for (Component button : ((JPanel) child).getComponents()) {
                    if (button instanceof JButton) {
                        String buttonText = ((JButton) button).getText();
                        String coffeeType = buttonText.split(" - ")[0];
                        // 커피 메뉴 버튼만 재고에 따라 갱신
                        Integer stock = inventory.get(coffeeType);
                        if (stock != null) {
                            button.setEnabled(stock > 0);
                        }
                    }
                }
            }
        }
    }

    private void showAdminLoginDialog() {
        JPasswordField passwordField = new JPasswordField(10);
        JPanel panel = new JPanel();
        panel.add(new JLabel("관리자 비밀번호 입력:"));
        panel.add(passwordField);

        // Only OK checks the password; Cancel or closing the dialog does nothing.
        int option = JOptionPane.showConfirmDialog(this, panel, "관리자 로그인", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (option == JOptionPane.OK_OPTION) {
            String enteredPassword = new String(passwordField.getPassword());
            if (checkPassword(enteredPassword)) {
                showAdminPanel();
            } else {
                JOptionPane.showMessageDialog(this, "잘못된 비밀번호입니다.", "오류", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void showSalesStatistics() {
    }

    /**
     * With the environment variable unset or empty this returns false for every input, so the
     * admin panel cannot be opened.
     */
    private boolean checkPassword(String enteredPassword) {
        // 간단한 비밀번호 체크를 위한 예시
        return ADMIN_PASSWORD != null && !ADMIN_PASSWORD.isEmpty() && ADMIN_PASSWORD.equals(enteredPassword);
    }


// CoffeeOptionPanel 클래스
public class CoffeeOptionPanel extends JPanel {
    /**
     * The menu button and stock label belong to the menu card and are passed back to addOrder on
     * confirm.
     */
    private String coffeeType;
    private int basePrice;
    private JButton coffeeButton;
    private JLabel stockLabel;

    private JCheckBox extraShotCheckBox;
    private JCheckBox extraMilkCheckBox;
    private JCheckBox extraLightCheckBox;
    private JCheckBox extraStrongCheckBox;
    private JCheckBox extraZeroCheckBox;
    private JCheckBox extraHoneyCheckBox;
    private JCheckBox extraCreamCheckBox;

    /**
     * An inner class, so it reaches the frame's mainPanel, addOrder and switchToCoffeeSelection
     * directly.
     */
    public CoffeeOptionPanel(String coffeeType, int basePrice, JButton coffeeButton, JLabel stockLabel) {
        this.coffeeType = coffeeType;
        this.basePrice = basePrice;
        this.coffeeButton = coffeeButton;
        this.stockLabel = stockLabel;
        // Stacks the seven option boxes vertically, then the confirm and back buttons.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        extraShotCheckBox = new JCheckBox("샷 추가 (+300원)");
        extraMilkCheckBox = new JCheckBox("우유 많이 (+200원)");
        extraLightCheckBox = new JCheckBox("연하게");
        extraStrongCheckBox = new JCheckBox("진하게");
        extraZeroCheckBox = new JCheckBox("제로/저지방");
        extraHoneyCheckBox = new JCheckBox("꿀 추가 (+300원)");
        extraCreamCheckBox = new JCheckBox("휘핑 추가 (+300원)");

        this.add(extraShotCheckBox);
        this.add(extraMilkCheckBox);
        this.add(extraLightCheckBox);
        this.add(extraStrongCheckBox);
        this.add(extraZeroCheckBox);
        this.add(extraHoneyCheckBox);
        this.add(extraCreamCheckBox);

        JButton confirmButton = new JButton("확인");
        confirmButton.addActionListener(e -> confirmOptions());
        this.add(confirmButton);

        JButton backButton = new JButton("뒤로 가기");
        backButton.addActionListener(e -> backToCoffeeSelection());
        this.add(backButton);
    }

    /**
     * Adds each selected extra's surcharge to the base price and builds the option text. Example:
     * latte 4500 with shot and extra milk gives 4500 + 300 + 200 = 5000 and "(옵션 : 샷 추가, 우유 많이)";
     * with nothing checked, the price stays 4500 and the text is "(옵션 : 없음)".
     */
    private void confirmOptions() {
        int price = basePrice;
        StringBuilder options = new StringBuilder();

        if (extraShotCheckBox.isSelected()) {
            price += 300;
            options.append("샷 추가, ");
        }
        if (extraMilkCheckBox.isSelected()) {
            price += 200;
            options.append("우유 많이, ");
        }
        if (extraLightCheckBox.isSelected()) {
            options.append("연하게, ");
        }
        if (extraStrongCheckBox.isSelected()) {
            options.append("진하게, ");
        }
        if (extraZeroCheckBox.isSelected()) {
            options.append("제로/저지방, ");
        }
        if (extraHoneyCheckBox.isSelected()) {
            price += 300;
            options.append("꿀 추가, ");
        }
        if (extraCreamCheckBox.isSelected()) {
            price += 300;
            options.append("휘핑 추가, ");
        }

        if (options.length() > 0) {
            // Every appended segment ends in ", ", so dropping the last two characters removes the
            // trailing separator.
            options.delete(options.length() - 2, options.length()); // 마지막 콤마 제거
        }

        if (options.length() == 0) {
            options.append("(옵션 : 없음)");
        } else {
            options.insert(0, "(옵션 : ");
            options.append(")");
        }

        // addOrder may refuse the item with an error dialog; the option card closes either way.
        addOrder(coffeeType, price, coffeeButton, stockLabel, options.toString());
        switchToCoffeeSelection();
        // Removing the card after switching away keeps mainPanel from collecting one option panel
        // per click.
        mainPanel.remove(this);
    }

    private void backToCoffeeSelection() {
        switchToCoffeeSelection();
        mainPanel.remove(this);
    }
}

    
    /**
     * Rebuilt from the current maps on every opening, so toggle labels and the report reflect
     * state at the moment the dialog opens.
     */
    private void showAdminPanel() {
        JPanel adminPanel = new JPanel();
        adminPanel.setLayout(null);
        adminPanel.setPreferredSize(new Dimension(1000, 720));
    
        // 각 메뉴별로 재고 설정 필드 생성
        addMenuStockField(adminPanel, "에스프레소", 50);
        addMenuStockField(adminPanel, "라떼", 120);
        addMenuStockField(adminPanel, "카푸치노", 190);
    
        // 각 커피 품목 활성화/비활성화 버튼 추가
        JButton espressoButton = new JButton("에스프레소 " + (inventory.get("에스프레소") > 0 ? "활성" : "비활성"));
        espressoButton.setBounds(50, 300, 250, 50);
        // Each toggle button is passed to toggleMenu so its own label and enabled state can be
        // updated.
        espressoButton.addActionListener(e -> toggleMenu("에스프레소", espressoButton));
        adminPanel.add(espressoButton);
    
        JButton latteButton = new JButton("라떼 " + (inventory.get("라떼") > 0 ? "활성" : "비활성"));
        latteButton.setBounds(50, 370, 250, 50);
        latteButton.addActionListener(e -> toggleMenu("라떼", latteButton));
        adminPanel.add(latteButton);
    
        JButton cappuccinoButton = new JButton("카푸치노 " + (inventory.get("카푸치노") > 0 ? "활성" : "비활성"));
        cappuccinoButton.setBounds(50, 440, 250, 50);
        cappuccinoButton.addActionListener(e -> toggleMenu("카푸치노", cappuccinoButton));
        adminPanel.add(cappuccinoButton);
    
    
        // 판매 현황을 텍스트로 표시
JTextArea salesReportArea = new JTextArea();
salesReportArea.setEditable(false);
salesReportArea.setBounds(350, 50, 1500, 600);
StringBuilder salesReport = new StringBuilder("커피 판매 현황:\n");
// HashMap key order is unspecified, so report lines may appear in any order; sales and revenue are
// read with the same keys.
for (String coffeeType : inventory.keySet()) {
    salesReport.append(coffeeType)
               .append(" - 판매 수량: ").append(sales.get(coffeeType))
               .append(", 총 매출: ").append(revenue.get(coffeeType))
               .append("원\n");
}
salesReportArea.setText(salesReport.toString());
adminPanel.add(salesReportArea);

// 총 매출 표시
JLabel totalRevenueLabel = new JLabel("총 매출: " + getTotalRevenue() + "원");
totalRevenueLabel.setBounds(350, 670, 500, 50);
adminPanel.add(totalRevenueLabel);

// The panel is shown inside a modal message dialog, which blocks the kiosk window until it is
// closed.
JOptionPane.showMessageDialog(this, adminPanel, "관리자 패널", JOptionPane.PLAIN_MESSAGE);
}

// 총 매출 계산 메소드
private int getTotalRevenue() {
// Sums revenue over all drinks, e.g. one espresso (3000) and one latte (4500) give 7500.
int totalRevenue = 0;
for (String coffeeType : revenue.keySet()) {
totalRevenue += revenue.get(coffeeType);
}
return totalRevenue;
}

    private void addMenuStockField(JPanel panel, String coffeeType, int yPosition) {
        JLabel stockLabel = new JLabel(coffeeType + " 재고:");
        stockLabel.setBounds(50, yPosition, 100, 30);
        panel.add(stockLabel);
    
        // The field starts with the stock count at the moment the admin panel was built.
        JTextField stockField = new JTextField(String.valueOf(inventory.get(coffeeType)));
        stockField.setBounds(150, yPosition, 50, 30);
        panel.add(stockField);
    
        JButton updateButton = new JButton("업데이트");
        updateButton.setBounds(220, yPosition, 100, 30);
        updateButton.addActionListener(e -> updateStock(coffeeType, stockField));
        panel.add(updateButton);
    }
    
    /**
     * Blank or non-numeric text throws NumberFormatException and shows an error; negatives are
     * rejected, and zero is accepted. Only the inventory map is changed here.
     */
    private void updateStock(String coffeeType, JTextField stockField) {
        try {
            int newStock = Integer.parseInt(stockField.getText());
            if (newStock >= 0) {
                inventory.put(coffeeType, newStock);
                JOptionPane.showMessageDialog(this, coffeeType + "의 재고가 " + newStock + "개로 변경되었습니다.");
            } else {
                JOptionPane.showMessageDialog(this, "재고는 음수일 수 없습니다.", "오류", JOptionPane.ERROR_MESSAGE);
            }
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "유효한 숫자를 입력하세요.", "오류", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
/**
 * A drink counts as active when its stock is above 0. Deactivating sets stock to 0 and disables
 * this toggle button, so re-enabling takes a new admin dialog; activating always sets stock to 80,
 * whatever it was before.
 */
private void toggleMenu(String coffeeType, JButton button) {
    boolean isActive = inventory.get(coffeeType) > 0;
    if (isActive) {
        // 비활성화
        inventory.put(coffeeType, 0);
        button.setEnabled(false);
        button.setText(coffeeType + " 비활성");
    } else {
        // 활성화 (재고를 80개로 설정)
        inventory.put(coffeeType, 80);
        button.setEnabled(true);
        button.setText(coffeeType + " 활성");
    }
}

/**
 * Static nested class, so it depends only on its constructor arguments; DISPOSE_ON_CLOSE closes
 * the receipt without ending the program, unlike the main frame's EXIT_ON_CLOSE.
 */
public static class ReceiptFrame extends JFrame {
    private JLabel receiptLabel;
    private JLabel totalLabel;

    public ReceiptFrame(ArrayList<String> orders, int totalPrice, int orderNumber) {
        setTitle("주문 영수증");
        setSize(300, 200);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(null); // 화면 중앙에 배치

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        receiptLabel = new JLabel("주문 내역: " + String.join(", ", orders));
        totalLabel = new JLabel("총 가격: " + totalPrice + "원");
        panel.add(new JLabel("주문 번호: " + orderNumber));
        panel.add(receiptLabel);
        panel.add(totalLabel);

        add(panel);
    }
}
}
