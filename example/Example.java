import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.core.user.CreateUser;
import com.ixleria.core.user.Permission;
import com.ixleria.core.user.User;
import com.ixleria.core.user.UserAlreadyExistException;
import com.ixleria.core.user.UserPermission;
import com.ixleria.cwf.model.Product;
import com.ixleria.cwf.model.SQLInstanceCounts;

/**
 * Uses the back end against the core services named in conf/core.properties: prints the version
 * and the products, creates a user and gives it a permission, then prints the users with their
 * role checks and a product's instance counts. See README.md for how to run it.
 */
public class Example {

	/**
	 * The client is a process-wide singleton, so the base URLs it caches are shared with every
	 * other caller in this JVM.
	 */
	public static void main(String[] args) throws Exception {
		CoreRestClient client = CoreRestClient.getInstance();
		System.out.println("Core services version " + client.getVersion());

		Product inventory = null;
		for (Product product : client.getProducts()) {
			System.out.println("Product " + product.getName() + " " + product.getVersion() + " at " + product.getRestUrl());
			// The match is case-sensitive, and the last listed product whose URL lacks "Dashboard"
			// is kept. At least one such product must be listed, since inventory is used below
			// with no null check.
			if (!product.getRestUrl().contains("Dashboard")) {
				inventory = product;
			}
		}

		CreateUser create = new CreateUser();
		// The doubled backslash is a single character in the string, giving the domain\account
		// form.
		create.setAccount("LAB\\carol");
		create.setUserType("U");
		try {
			UserPermission created = client.createUser(create);
			Permission permission = new Permission();
			permission.setUserId(created.getUserID());
			permission.setRole("ProductUser");
			permission.setProduct(inventory.getProductNameWithoutInstanceName());
			permission.setInstanceName(inventory.getInstanceName());
			client.assignPermission(permission);
			System.out.println("Created user " + created.getAccount() + " with id " + created.getUserID());
		} catch (UserAlreadyExistException e) {
			System.out.println("User " + create.getAccount() + " exists already");
		}

		for (User user : client.getUsersWithPermission()) {
			System.out.println("User " + user.getAccount() + ": core admin " + user.isCoreAdmin()
					+ ", user of " + inventory.getName() + " "
					+ user.isProductUser(inventory.getProductNameWithoutInstanceName(), inventory.getInstanceName()));
		}

		// This request goes to the product's own REST URL, not to the core services.
		SQLInstanceCounts counts = client.getInstanceCounts(inventory.getRestUrl());
		System.out.println("Instances of " + inventory.getName() + ": " + counts.getRegistered() + " registered, "
				+ counts.getUp() + " up, " + counts.getDown() + " down, " + counts.getDisabled() + " disabled, "
				+ counts.getDiscovered() + " discovered, " + counts.getRemoved() + " removed");
	}
}
