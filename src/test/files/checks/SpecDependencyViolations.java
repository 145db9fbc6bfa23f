package checks;

class View { // Noncompliant {{Refactor so that dependencies comply with the Structure Spec. Remove dependency in checks.View on projectKey.checks.Store}}
	void show(Store store, int n) { // Noncompliant {{Refactor so that dependencies comply with the Structure Spec. Remove dependency in checks.View.show on projectKey.checks.Store}}
		store.count = n; // Noncompliant {{Refactor so that dependencies comply with the Structure Spec. Remove dependency in checks.View.count on projectKey.checks.Store.count}}
	}

	void show(Store store, long n) {
	}

	static class Inner {
	}

	void reset(Store store) {
		store.count = 0; // Noncompliant {{Refactor so that dependencies comply with the Structure Spec. Remove dependency in checks.View.count on projectKey.checks.Store.count}}
	}
}

class Store {
	int count;
}
