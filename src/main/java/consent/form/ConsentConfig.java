package consent.form;

/**
 * The consent settings ConsentInformation.getConfig hands out.
 */
public class ConsentConfig {
}
